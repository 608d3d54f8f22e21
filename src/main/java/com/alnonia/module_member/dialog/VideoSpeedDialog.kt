/*
 * Shows four playback speed choices (0.75, 1, 2 and 3) and reports the one tapped. The caller sets
 * mSpeed so that initView can mark the matching choice as selected, and can set sucCallback to
 * receive the result. A tap marks the choice as selected, passes its speed to sucCallback and
 * closes the dialog. Each choice ignores repeat taps that come within 600 ms of its last accepted
 * tap.
 */
package com.alnonia.module_member.dialog

import android.view.View
import androidx.fragment.app.FragmentManager
import com.cv.impl.R as CvR
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.DialogVideoSpeedBinding
import rdc.live.common.base.BaseBindFragmentDialog

class VideoSpeedDialog : BaseBindFragmentDialog<DialogVideoSpeedBinding>() {

    companion object {

        /**
         * The outside flag goes to setCanTouchOutside on the new instance, and it defaults to
         * true.
         */
        fun newInstance(outside: Boolean = true): VideoSpeedDialog {
            val dialog = VideoSpeedDialog()
            dialog.setCanTouchOutside(outside)
            return dialog
        }
    }

    /**
     * Receives the speed of the tapped choice. While it is null, a tap still marks the choice and
     * closes the dialog but reports nothing.
     */
    var sucCallback: ((Float) -> Unit)? = null

    /**
     * Keeps the selection exclusive, so exactly one of the four views ends up selected. A view
     * whose id is not one of the four changes nothing.
     */
    private fun setTextViwBg(v: View) {
        when (v.id) {
            R.id.tv075 -> {
                viewBindingDialog.tv075.isSelected = true
                viewBindingDialog.tv1.isSelected = false
                viewBindingDialog.tv2.isSelected = false
                viewBindingDialog.tv3.isSelected = false
            }

            R.id.tv1 -> {
                viewBindingDialog.tv075.isSelected = false
                viewBindingDialog.tv1.isSelected = true
                viewBindingDialog.tv2.isSelected = false
                viewBindingDialog.tv3.isSelected = false
            }

            R.id.tv2 -> {
                viewBindingDialog.tv075.isSelected = false
                viewBindingDialog.tv1.isSelected = false
                viewBindingDialog.tv2.isSelected = true
                viewBindingDialog.tv3.isSelected = false
            }

            R.id.tv3 -> {
                viewBindingDialog.tv075.isSelected = false
                viewBindingDialog.tv1.isSelected = false
                viewBindingDialog.tv2.isSelected = false
                viewBindingDialog.tv3.isSelected = true
            }
        }
    }

    override fun initView() {
        // This uses exact float equality, so a value such as 1.5f matches no branch and no choice
        // starts selected.
        when (mSpeed) {
            0.75f -> {
                setTextViwBg(viewBindingDialog.tv075)
            }

            1f -> {
                setTextViwBg(viewBindingDialog.tv1)
            }

            2f -> {
                setTextViwBg(viewBindingDialog.tv2)
            }

            3f -> {
                setTextViwBg(viewBindingDialog.tv3)
            }
        }
        // This tag key holds the time of each view's last accepted tap, and every view keeps its
        // own time.
        val k = CvR.id.id_tag_click
        viewBindingDialog.tv075.setOnClickListener {
            val lastTime = it.getTag(k)
            // A view's first tap always passes, because its tag is still null. Example: a tap
            // accepted at t=1000 is stored, a tap at 1400 (400 ms later) is dropped, and a tap at
            // 1700 (700 ms later) is accepted.
            if ( //默认点击事件的间隔是 600 ms
                lastTime == null ||
                System.currentTimeMillis() - lastTime.toString().toLong() > 600
            ) {
                it.setTag(k, System.currentTimeMillis())
                setTextViwBg(it)
                sucCallback?.invoke(0.75f)
                // The dialog closes only after the callback has received the speed.
                dismiss()
            }
        }
        viewBindingDialog.tv1.setOnClickListener {
            val lastTime = it.getTag(k)
            if ( //默认点击事件的间隔是 600 ms
                lastTime == null ||
                System.currentTimeMillis() - lastTime.toString().toLong() > 600
            ) {
                it.setTag(k, System.currentTimeMillis())
                setTextViwBg(it)
                sucCallback?.invoke(1f)
                dismiss()
            }
        }

        viewBindingDialog.tv2.setOnClickListener {
            val lastTime = it.getTag(k)
            if ( //默认点击事件的间隔是 600 ms
                lastTime == null ||
                System.currentTimeMillis() - lastTime.toString().toLong() > 600
            ) {
                it.setTag(k, System.currentTimeMillis())
                setTextViwBg(it)
                sucCallback?.invoke(2f)
                dismiss()
            }
        }

        viewBindingDialog.tv3.setOnClickListener {
            val lastTime = it.getTag(k)
            if ( //默认点击事件的间隔是 600 ms
                lastTime == null ||
                System.currentTimeMillis() - lastTime.toString().toLong() > 600
            ) {
                it.setTag(k, System.currentTimeMillis())
                setTextViwBg(it)
                sucCallback?.invoke(3f)
                dismiss()
            }
        }
    }

    /**
     * Only initView reads this value, so it has to be set before initView runs. A later change
     * does not update the selection.
     */
    var mSpeed: Float = 1f

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "VideoSpeedDialog")
    }
}
