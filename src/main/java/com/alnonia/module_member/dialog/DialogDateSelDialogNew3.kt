/*
 * A dialog offers six preset date ranges and turns a tap into a label and a type code for the
 * caller. Each tap marks its view selected and calls confirmSel, which reports through mCallBack
 * and dismisses. hasConfirm lets only the first tap report, and show resets it.
 */
package com.alnonia.module_member.dialog

import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogDateSelNew3Binding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click

class DialogDateSelDialogNew3 : BaseBindFragmentDialog<DialogDateSelNew3Binding>() {


    var mDefaultType = 0
    var mDefaultStart: String = "" // 默认开始
    var mDefaultEnd: String = "" //默认结束
    /**
     * Receives the label text and type code; when null, a tap only dismisses.
     */
    var mCallBack: ((String, Int) -> Unit)? = null

    companion object {
        fun newInstance(
            canTouchOutside: Boolean = true
        ): DialogDateSelDialogNew3 {
            val dialog = DialogDateSelDialogNew3()
            dialog.setCanTouchOutside(canTouchOutside)
            return dialog
        }
    }


    /**
     * Each handler sets isSelected before confirmSel runs, because confirmSel reads the selection
     * back from the views; otherwise it would fall through to today.
     */
    override fun initView() {
        viewBindingDialog.tvToday.click {
            it.isSelected = true
            confirmSel()
        }

        viewBindingDialog.tvYesterday.click {
            it.isSelected = true
            confirmSel()
        }

        viewBindingDialog.tvWeek.click {
            it.isSelected = true
            confirmSel()
        }

        viewBindingDialog.tvMonth.click {
            it.isSelected = true
            confirmSel()
        }

        viewBindingDialog.tvLastMonth.click {
            it.isSelected = true
            confirmSel()
        }

        viewBindingDialog.tvLastWeek.click {
            it.isSelected = true
            confirmSel()
        }
    }

    /**
     * Blocks a second report from quick repeated taps before dismissal completes.
     */
    private var hasConfirm = false

    fun confirmSel() {
        if (hasConfirm) return
        hasConfirm = true
        val binding = viewBindingDialog
        // 回调选中项的文字和对应的类型值
        mCallBack?.invoke(
            when {
                // Branches are tested in order, so the first selected view wins, and with none
                // selected both values fall back to today.
                binding.tvYesterday.isSelected -> xmlToString(R.string.昨日)
                binding.tvWeek.isSelected -> xmlToString(R.string.本周)
                binding.tvMonth.isSelected -> xmlToString(R.string.本月)
                binding.tvLastWeek.isSelected -> xmlToString(R.string.last_week)
                binding.tvLastMonth.isSelected -> xmlToString(R.string.last_month)
                else -> xmlToString(R.string.今日)
            }, when {
                // Tapping tvLastWeek yields 3.
                binding.tvYesterday.isSelected -> 0
                binding.tvWeek.isSelected -> 2
                binding.tvMonth.isSelected -> 4
                binding.tvLastWeek.isSelected -> 3
                binding.tvLastMonth.isSelected -> 5
                else -> 1
            }
        )
        // Dismisses even if the host's state is already saved, where plain dismiss would throw.
        dismissAllowingStateLoss()
    }

    fun show(fragmentManager: FragmentManager) {
        // Clears the guard so a reused instance can report again.
        hasConfirm = false
        show(fragmentManager, "DialogDateSelDialog")
    }

}
