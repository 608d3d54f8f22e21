/*
 * Small view animations used as tap feedback; each call starts a fresh animation on the given
 * view.
 */
package com.alnonia.module_member.utils

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

/** The app's small view animations. */
object AnimationUtils {
    /** Turns [view] once around its centre (a refresh button's feedback). */
    fun animationRoate360(view: View) {
        // Pivots of 0.5 relative to the view put the turn at its centre. It takes 500 ms at
        // constant speed and plays once.
        view.startAnimation(RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            duration = 500
            interpolator = LinearInterpolator()
        })
    }
}
