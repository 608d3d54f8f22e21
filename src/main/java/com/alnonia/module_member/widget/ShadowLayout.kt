/*
 * Gives its children a white background, a 4 dp elevation shadow and corners rounded by
 * mCornerRadius. The outline provider reads the view's size and the radius each time the outline
 * is rebuilt, so setmCornerRadius calls invalidateOutline for a new radius to take effect.
 */
package com.alnonia.module_member.widget

import android.content.Context
import android.graphics.Color
import android.graphics.Outline
import android.util.AttributeSet
import android.view.View
import android.view.ViewOutlineProvider
import android.widget.FrameLayout

/**
 * A white card with rounded corners and a soft shadow around its children.
 */
class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * 0 until set, giving square corners.
     */
    private var mCornerRadius = 0

    init {
        setBackgroundColor(Color.WHITE)
        elevation = 4 * resources.displayMetrics.density
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                outline.setRoundRect(0, 0, view.width, view.height, mCornerRadius.toFloat())
            }
        }
        // Clips children to the rounded outline so they do not paint past the corners.
        clipToOutline = true
    }

    /** Corner radius in px. */
    fun setmCornerRadius(radius: Int) {
        mCornerRadius = radius
        invalidateOutline()
    }
}
