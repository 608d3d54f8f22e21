// A call form on Lottie's LottieAnimationView (com.airbnb.lottie) that the served library lacks:
// setRepeatCount(Boolean) loops the animation without end (true) or plays it once (false), handing on to
// the served setRepeatCount(Int).
package com.airbnb.lottie

fun LottieAnimationView.setRepeatCount(loop: Boolean) {
    repeatCount = if (loop) LottieDrawable.INFINITE else 0
}
