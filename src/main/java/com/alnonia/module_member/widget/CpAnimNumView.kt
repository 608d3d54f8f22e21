/*
 * Shows one drawn number in a coloured ball. Call initByType first to set the kind's colour and
 * highest number; the default kind is CpAnimInfo._时时. setNumIndex starts an endless count from 0
 * to maxNum. setResultNum or setResultNumNoAnim stops it and shows the final number. Only one
 * animator exists per view; each start or stop cancels the previous one.
 */
package com.alnonia.module_member.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import rdc.live.common.ext.to2Num
import rdc.live.common.util.cp.CpAnimInfo

/**
 * A drawn ball of the last-draw rows: while the draw is awaited it rolls through the kind's numbers (started by
 * [setNumIndex], the index staggering the balls), then [setResultNum] stops it on the drawn number; the listener
 * hears 0 when rolling starts and 1 when it ends.
 */
class CpAnimNumView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {
    private var mType = CpAnimInfo._时时
    private var mAnimator: ValueAnimator? = null
    private var mListener: ((Int) -> Unit)? = null

    init {
        gravity = Gravity.CENTER
        // White text on the coloured oval set by initByType.
        setTextColor(0xFFFFFFFF.toInt())
    }

    fun initByType(type: CpAnimInfo) {
        mType = type
        background = GradientDrawable().apply { shape = GradientDrawable.OVAL; setColor(type.color) }
    }

    fun setMAnimatorListener(listener: (Int) -> Unit) {
        mListener = listener
    }

    /** Rolling. */
    fun isAnim1(): Boolean = mAnimator?.isRunning == true

    fun setNumIndex(index: Int) {
        mAnimator?.cancel()
        // The text shows each value formatted by to2Num. Cancelling first ensures two animators
        // never write the text at once.
        mAnimator = ValueAnimator.ofInt(0, mType.maxNum).apply {
            duration = 600
            // Staggers the balls: index 0 starts at once, and index 3 starts after 240 ms.
            startDelay = index * 80L
            repeatCount = ValueAnimator.INFINITE
            addUpdateListener { text = (it.animatedValue as Int).to2Num() }
            start()
        }
        // The 0 is sent immediately, even while the start delay is still running.
        mListener?.invoke(0)
    }

    fun setResultNum(num: String) {
        // ValueAnimator.isRunning is false during the start delay. A ball stopped before its delay
        // ends therefore sends no 1.
        val rolled = isAnim1()
        mAnimator?.cancel()
        mAnimator = null
        text = num
        if (rolled) mListener?.invoke(1)
    }

    /**
     * Stops any rolling and sets the number without notifying the listener. index does not affect
     * the result.
     */
    fun setResultNumNoAnim(index: Int, num: String) {
        mAnimator?.cancel()
        mAnimator = null
        text = num
    }

    override fun onDetachedFromWindow() {
        // The animator repeats forever, so it is cancelled here to stop updates to a view that is
        // off screen.
        mAnimator?.cancel()
        super.onDetachedFromWindow()
    }
}
