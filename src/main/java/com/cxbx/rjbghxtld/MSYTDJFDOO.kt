package com.cxbx.rjbghxtld

import android.os.SystemClock
import android.view.View

/**
 * Click listeners that ignore a second click inside the interval (ms) after the last one.
 */
object MSYTDJFDOO {

    interface OnEvent {
        fun onEventClick()
    }

    fun doubleClick(view: View, onEvent: OnEvent) = view.doubleClick(onEvent)

    fun View.doubleClick(onEvent: OnEvent, interval: Long = 1000L) {
        var last = 0L
        setOnClickListener {
            val now = SystemClock.elapsedRealtime()
            if (last == 0L || now - last >= interval) {
                last = now
                onEvent.onEventClick()
            }
        }
    }
}
