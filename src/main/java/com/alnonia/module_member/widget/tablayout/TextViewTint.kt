/*
 * Tints the start, top, end and bottom compound drawables by replacing each with a wrapped, tinted
 * copy, leaving empty slots null. mutate() keeps the tint from reaching other drawables that share
 * the same constant state.
 */
package com.alnonia.module_member.widget.tablayout

import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat

/** Tints the text view's compound drawables with [color]. */
fun TextView.tintDrawableColor(color: Int) {
    val tinted = compoundDrawablesRelative.map { d ->
        d?.let { DrawableCompat.wrap(it.mutate()).apply { DrawableCompat.setTint(this, color) } }
    }
    setCompoundDrawablesRelativeWithIntrinsicBounds(tinted[0], tinted[1], tinted[2], tinted[3])
}
