/*
 * Makes flat-colour drawables that stand in for images while they load, sized so the image's
 * layout keeps its shape.
 */
package com.cv.impl.utils

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * Placeholders shown while pictures load.
 */
object PlaceHolderUtils {
    /** A light grey box [width] px wide whose width : height is [ratio]. */
    fun getLoadingHolder(ratio: Float, width: Int): Drawable = GradientDrawable().apply {
        setColor(Color.parseColor("#F7F7F7"))
        // The height is the width divided by ratio, cut to an integer: 300 px at ratio 1.5 gives
        // 200 px.
        setSize(width, (width / ratio).toInt())
    }
}
