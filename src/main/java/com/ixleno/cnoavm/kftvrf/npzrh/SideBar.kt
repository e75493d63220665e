/*
 * Draws 27 index letters spaced evenly over the view's height and maps each touch's y position to
 * a letter slot. The overlay and listener are told only when the slot changes. Both are optional
 * and are set from outside.
 */
package com.ixleno.cnoavm.kftvrf.npzrh

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

/**
 * The letters A–Z and # in a column. Touching or sliding over a letter shows it in the overlay and
 * reports it; lifting the finger hides the overlay.
 */
class SideBar @JvmOverloads constructor(ctx: Context, attrs: AttributeSet? = null) : View(ctx, attrs) {

    interface OnLetterChangedListener {
        fun onLetterChanged(letter: String)
    }

    private val letters = ('A'..'Z').map { it.toString() } + "#"
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.GRAY
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }
    private var overlay: TextView? = null
    private var listener: OnLetterChangedListener? = null
    /**
     * -1 means no letter is active, so the first touch after a lift always reports.
     */
    private var current = -1

    fun setOverlay(overlay: TextView) {
        this.overlay = overlay
    }

    fun setOnLetterChangedListener(listener: OnLetterChangedListener) {
        this.listener = listener
    }

    override fun onDraw(canvas: Canvas) {
        // Each letter gets height / 27 of the view. Example: at 540 px each slot is 20 px, and
        // letter i's baseline sits at 20i + 15.
        val h = height.toFloat() / letters.size
        letters.forEachIndexed { i, s -> canvas.drawText(s, width / 2f, h * i + h * 0.75f, paint) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            current = -1
            overlay?.visibility = GONE
            return true
        }
        // Example: with height 540, y = 100 gives 100 / 540 × 27 = 5, which is slot 5, F. A y
        // above the view or past its bottom is clamped to A or #.
        val i = (event.y / height * letters.size).toInt().coerceIn(0, letters.size - 1)
        if (i != current) {
            current = i
            overlay?.text = letters[i]
            overlay?.visibility = VISIBLE
            listener?.onLetterChanged(letters[i])
        }
        return true
    }
}
