/*
 * Builds a SpannableString with its colour and optional bold.
 */
package com.alnonia.module_member.utils

import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import androidx.annotation.ColorInt

/**
 * Styled pieces of text.
 */
object SpanUtils {
    /** [text] in [color], bold when [bold]. */
    fun getSpanSimple(text: String, @ColorInt color: Int, bold: Boolean = false): CharSequence =
        SpannableString(text).apply {
            // Each span covers the whole text, from 0 to length. EXCLUSIVE_EXCLUSIVE means
            // characters inserted at either end do not take on the style.
            setSpan(ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            if (bold) setSpan(StyleSpan(Typeface.BOLD), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
}
