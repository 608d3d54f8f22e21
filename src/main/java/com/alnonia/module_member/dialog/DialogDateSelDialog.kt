/*
 * Shows a bottom dialog where the user picks a date and a time, and hands the choice to a callback
 * when they confirm. initView sets up the pickers, and each picker callback writes its value into
 * one of three private strings. The confirm button passes those strings to mCallBack and closes
 * the dialog. Whether the date reads year first or day first depends on DateUtil.isZH_CN().
 */
package com.alnonia.module_member.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.DialogDate2SelBinding
import com.alnonia.module_member.utils.DateUtil
import java.text.SimpleDateFormat
import java.util.Locale
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.to2Num2

class DialogDateSelDialog : BaseBindFragmentDialog<DialogDate2SelBinding>() {

    /**
     * Called only from the confirm button, before dismissal, with the date, hour and minute
     * strings as they stand at that moment.
     */
    var mCallBack: ((date: String, hh: String, mm: String) -> Unit)? = null

    /**
     * These hold empty strings until their picker callback runs, and confirm passes them on as
     * they are.
     */
    private var currentDate = ""
    private var currentHH = ""
    private var currentMM = ""

    @SuppressLint("NotifyDataSetChanged")
    override fun initView() {
        viewBindingDialog.tvCancel.pressEffectAlpha()
        viewBindingDialog.tvConfirm.pressEffectAlpha()

        viewBindingDialog.tvCancel.click {
            dismissAllowingStateLoss()
        }

        viewBindingDialog.datePickerView.setOldLine(true)
        viewBindingDialog.tvConfirm.click {
            mCallBack?.invoke(currentDate, currentHH, currentMM)
            dismissAllowingStateLoss()
        }

        val formatFrontOne = DateUtil.formatUTC(System.currentTimeMillis(), DateUtil.formatFrontOne())
        // Subtracts 30 days. 86,400,000 ms per day times 30 is 2,592,000,000, which is more than
        // Int can hold, so the 1000L keeps the arithmetic in Long.
        val formatFrontTwo = DateUtil.formatUTC(System.currentTimeMillis() - 60 * 60 * 24 * 1000L * 30, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
        val formatFrontThree = DateUtil.formatUTC(System.currentTimeMillis(), SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()))
        if (DateUtil.isZH_CN())
            viewBindingDialog.datePickerView.setDate(formatFrontTwo, formatFrontThree, formatFrontOne)
        else {
            // Reverses the three dash-separated parts of formatFrontOne, so "A-B-C" becomes
            // "C-B-A".
            val tempStr = formatFrontOne.split("-")
            viewBindingDialog.datePickerView.setDate(formatFrontTwo, formatFrontThree, "${tempStr[2]}-${tempStr[1]}-${tempStr[0]}")
        }

        val hours = MutableList(24) { it.to2Num2() }
        val minutes = MutableList(60) { it.to2Num2() }
        // Preselect the current hour and minute
        val currentTime = DateUtil.formatUTC(System.currentTimeMillis(), SimpleDateFormat("HH:mm", Locale.getDefault())).split(":")

        // If no hour entry equals currentTime[0], indexOf gives -1 and setData receives that.
        viewBindingDialog.simplePickerView1.setData(
            hours, hours.indexOf(currentTime[0]), {
                currentHH = hours[it]
            })
        viewBindingDialog.simplePickerView2.setData(
            minutes, minutes.indexOf(currentTime[1]), {
                currentMM = minutes[it]
            })

        viewBindingDialog.datePickerView.setListener {
            // Values below 10 get a leading zero, so 7 becomes "07". The order of the joined parts
            // follows the same locale check used in setDate.
            val year = if (it[0] < 10) "0${it[0]}" else it[0].toString()
            val month = if (it[1] < 10) "0${it[1]}" else it[1].toString()
            val day = if (it[2] < 10) "0${it[2]}" else it[2].toString()
            currentDate = StringBuilder().apply {
                if (DateUtil.isZH_CN()) {
                    append(year)
                    append("-")
                    append(month)
                    append("-")
                    append(day)
                } else {
                    append(day)
                    append("-")
                    append(month)
                    append("-")
                    append(year)
                }
            }.toString()
        }
    }

    /**
     * Shows the dialog under a fixed tag.
     */
    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "DialogDateSelDialog")
    }

    companion object {

        /**
         * Returns a full-width dialog at the bottom of the screen, with outside touches allowed or
         * not according to touchCancel.
         */
        fun newInstance(touchCancel: Boolean = true): DialogDateSelDialog {
            return DialogDateSelDialog().apply {
                setMGravity(Gravity.BOTTOM)
                setCanTouchOutside(touchCancel)
                setMAnimation(R.style.BottomDialogAnimation)
                setMWidth(ViewGroup.LayoutParams.MATCH_PARENT)
            }
        }
    }
}
