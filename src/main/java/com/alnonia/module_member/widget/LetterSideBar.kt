/*
 * Draws the letters A to Z in equal-height slots down the view, the current one in red and the
 * rest in grey, and turns a touch's y position into one of them. A touch down always reports its
 * letter to onLetterSelected; a move reports only when it reaches a different letter, so dragging
 * inside one slot does not repeat the callback. setCurrentLetter serves both touches and the
 * owner, which can call it to follow a scrolling list without triggering the callback.
 */
package com.alnonia.module_member.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/** A column of the letters A-Z: touching one picks it (the list jumps to it); the current one is highlighted. */
class LetterSideBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val letters = ('A'..'Z').map { it.toString() }
    private var current = ""
    private var onLetterSelected: ((String) -> Unit)? = null
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 11 * resources.displayMetrics.scaledDensity
    }

    fun setOnLetterSelected(block: (String) -> Unit) {
        onLetterSelected = block
    }

    fun setCurrentLetter(letter: String) {
        current = letter
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val slot = height / letters.size.toFloat()
        letters.forEachIndexed { i, letter ->
            paint.color = if (letter == current) Color.parseColor("#E53935") else Color.parseColor("#666666")
            canvas.drawText(letter, width / 2f, slot * i + (slot + paint.textSize) / 2, paint)
        }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN || event.action == MotionEvent.ACTION_MOVE) {
            // The slot is y times 26 divided by the height, clamped so touches above or below the
            // view pick A or Z; with height 520 and y 130 that is 6.5, truncated to 6, which is G.
            val letter = letters[(event.y * letters.size / height).toInt().coerceIn(0, letters.size - 1)]
            if (letter != current || event.action == MotionEvent.ACTION_DOWN) {
                setCurrentLetter(letter)
                onLetterSelected?.invoke(letter)
            }
        }
        return true
    }
}
