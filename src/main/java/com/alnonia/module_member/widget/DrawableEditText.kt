/*
 * Turns an EditText's end drawable into a button. A finger lifted over it sends the current text
 * to the listener. Any other touch is handled by the EditText as usual.
 */
package com.alnonia.module_member.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

/** A search box whose end drawable (the search icon) is a button: a tap on it hands on the text. */
class DrawableEditText @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatEditText(context, attrs) {

    interface DrawableClickListener {
        fun onDrawableClick(text: String)
    }

    private var listener: DrawableClickListener? = null

    fun setOnDrawableClickListener(listener: DrawableClickListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 of the relative drawables is the end one; without it, every touch goes to the
        // EditText.
        val end = compoundDrawablesRelative[2]
        // Only the lift counts; the press still reaches the EditText. The hit area is measured
        // from the right edge: width 300, paddingEnd 16 and an icon 48 wide accept x from 236 on.
        if (event.action == MotionEvent.ACTION_UP && end != null &&
            event.x >= width - paddingEnd - end.bounds.width()
        ) {
            listener?.onDrawableClick(text.toString())
            // Consuming the lift keeps the EditText from handling it too. This happens even when
            // no listener is set.
            return true
        }
        return super.onTouchEvent(event)
    }
}
