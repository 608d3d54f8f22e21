/*
 * Shows a bottom-anchored picker dialog listing years from newest to oldest, and hands the chosen
 * year string to the caller on Confirm. It reuses the text-size dialog's binding layout. Set
 * lotteryId and currentYear before the view is built, because initView reads them once to fix the
 * earliest year and the preselected row. Cancel runs mCancelCallBack and Confirm runs mCallBack,
 * and each then dismisses with state loss allowed.
 */
package com.alnonia.module_member.heartwater.dialog

import android.text.TextUtils
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogSeletTextSizeBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.cp.CpEnumType
import java.util.Calendar
import java.util.TimeZone
import kotlin.ranges.coerceAtLeast

class SelectYearDialog() : BaseBindFragmentDialog<DialogSeletTextSizeBinding>() {

    var mCallBack: ((String) -> Unit)? = null
    var mCancelCallBack: (() -> Unit)? = null

    var currentYear: String = ""
    var lotteryId = ""

    override fun initView() = viewBindingDialog.run {
        tvTitle.text = R.string.年份选择.xmlToString()
        tvCancel.pressEffectAlpha()
        tvConfirm.pressEffectAlpha()
        tvCancel.click {
            mCancelCallBack?.invoke()
            dismissAllowingStateLoss()
        }
        tvConfirm.click {
            mCallBack?.invoke(currentYear)
            dismissAllowingStateLoss()
        }
        // The current year is read in a fixed UTC+8 offset, so it does not follow the device's
        // time zone.
        val nowYear = Calendar.getInstance(TimeZone.getTimeZone("GMT+08:00"))[Calendar.YEAR]
        var startYear = 2019
        // Three lottery ids each set their own earliest year. Any other id puts startYear above
        // any real year, so the list below stays empty.
        when {
            TextUtils.equals(CpEnumType._新澳门6H.id, lotteryId) -> {
                startYear = 2020
            }
            TextUtils.equals(CpEnumType._香港6H.id, lotteryId) -> {
                startYear = 2019
            }

            TextUtils.equals(CpEnumType._快乐6合彩.id, lotteryId) -> {
                startYear = 2024
            }
            else -> {
                startYear = 99999
            }
        }

        // Years run from nowYear down to startYear inclusive. For example, a startYear one below
        // nowYear gives two rows, nowYear first.
        val yearList = arrayListOf<String>().apply {
            if (startYear <= nowYear){
                for (i in nowYear downTo startYear) {
                    add(i.toString())
                }
            }
        }

        // A currentYear that is not in the list maps to row 0, the newest year. currentYear
        // changes only when the picker reports a selection, so confirming without touching the
        // picker returns the preset value.
        simplePickerView.setData(yearList, 0.coerceAtLeast(yearList.indexOf(currentYear))) {
            currentYear = yearList[it]
        }
    }
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "SelectYearDialog")
    }
    companion object{
        fun newInstance(touchCancel: Boolean = true): SelectYearDialog {
            val dialog = SelectYearDialog()
            dialog.setMGravity(Gravity.BOTTOM)
            dialog.setCanTouchOutside(touchCancel)
            dialog.setMAnimation(com.alnonia.module_member.R.style.BottomDialogAnimation)
            dialog.setMWidth(WindowManager.LayoutParams.MATCH_PARENT)
            return dialog
        }
    }

}
