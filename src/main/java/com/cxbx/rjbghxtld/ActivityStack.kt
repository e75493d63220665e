/*
 * Keeps one process-wide stack of activities through the shared INSTANCE. Screens push and remove
 * themselves, and popAllActivity finishes each one still held, newest first.
 */
package com.cxbx.rjbghxtld

import android.app.Activity
import java.util.Stack

/**
 * The stack of open screens.
 */
class ActivityStack {
    private val activities = Stack<Activity>()

    fun pushActivity(activity: Activity) {
        activities.push(activity)
    }

    fun popActivity(activity: Activity) {
        activities.remove(activity)
    }

    fun popAllActivity() {
        while (activities.isNotEmpty()) {
            activities.pop().finish()
        }
    }

    companion object {
        val INSTANCE = ActivityStack()
    }
}
