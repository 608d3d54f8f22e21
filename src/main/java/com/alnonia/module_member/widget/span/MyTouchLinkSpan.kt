/*
 * Subclasses supply the tap action through onSpanClick, which onClick forwards to. isPressed is
 * only read in updateDrawState, so whoever sets it must redraw the text for the colour change to
 * show.
 */
package com.alnonia.module_member.widget.span

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/** A tappable text span drawn in [normalColor] (in [pressedColor] while pressed), without underline. */
abstract class MyTouchLinkSpan(@ColorInt private val normalColor: Int, @ColorInt private val pressedColor: Int) : ClickableSpan() {

    var isPressed = false

    abstract fun onSpanClick(widget: View)

    override fun onClick(widget: View) = onSpanClick(widget)

    override fun updateDrawState(ds: TextPaint) {
        ds.color = if (isPressed) pressedColor else normalColor
        ds.isUnderlineText = false
    }
}
