/*
 * Converts strings to HTML text and wraps them in colour tags. The extension and plain-function
 * forms both compile to static methods taking a String, so @JvmName keeps their JVM names apart.
 */
package com.alnonia.module_member.utils

import android.text.Html

/** The text as HTML (legacy mode). */
fun String.fromHtml(): CharSequence = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

/** fromHtml, in the plain-function form some callers use. */
@JvmName("fromHtmlOf")
fun fromHtml(text: String): CharSequence = text.fromHtml()

/** The text in a font tag of the colour resource [colorRes], for [fromHtml]. */
fun String.genColoredString(@androidx.annotation.ColorRes colorRes: Int): String {
    val color = androidx.core.content.ContextCompat.getColor(com.blankj.utilcode.util.Utils.getApp(), colorRes)
    // The mask drops the alpha byte and %06X pads the rest to six hex digits: 0xFF3366CC becomes
    // #3366CC. The text itself is not escaped.
    return "<font color='#%06X'>%s</font>".format(color and 0xFFFFFF, this)
}

/** genColoredString, in the plain-function form some callers use. */
@JvmName("genColoredStringOf")
fun genColoredString(text: String, @androidx.annotation.ColorRes colorRes: Int): String = text.genColoredString(colorRes)
