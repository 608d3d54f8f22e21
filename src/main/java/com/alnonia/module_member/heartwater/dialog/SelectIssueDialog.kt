/*
 * Shows a bottom-sheet picker built from the issue text of each IssueBean in mutableList. The
 * caller fills mutableList, and optionally currentIssue or currentIssueBean, before initView runs.
 * Scrolling the picker updates both selection fields, confirm passes currentIssueBean to
 * mCallBack, and cancel invokes mCancelCallBack; both buttons dismiss with state loss allowed.
 */
package com.alnonia.module_member.heartwater.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.DialogSeletTextSizeBinding
import com.alnonia.module_member.heartwater.beans.IssueBean
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class SelectIssueDialog :
    BaseBindFragmentDialog<DialogSeletTextSizeBinding>() {
    var mCallBack: ((IssueBean?) -> Unit)? = null
    var mCancelCallBack: (() -> Unit)? = null
    var mutableList: MutableList<IssueBean> = mutableListOf()
    var currentIssue: String? = null
    var currentIssueBean: IssueBean? = null
    override fun initView() {
        viewBindingDialog.tvTitle.text = xmlToString(com.cv.impl.R.string.年份选择)
        viewBindingDialog.tvCancel.pressEffectAlpha()
        viewBindingDialog.tvConfirm.pressEffectAlpha()
        viewBindingDialog.tvCancel.click {
            mCancelCallBack?.invoke()
            dismissAllowingStateLoss()
        }
        viewBindingDialog.tvConfirm.click {
            // This can be null, or whatever the caller preset, if the picker listener has not
            // fired or the list was empty.
            mCallBack?.invoke(currentIssueBean)
            dismissAllowingStateLoss()
        }
        val issues = ArrayList<String>()
        // Picker positions match mutableList indices, so the listener can index mutableList
        // directly. With duplicate issue strings, indexOf preselects the first match.
        mutableList.forEach { issues.add(it.issue) }
        // With an empty list no picker data is set, so confirm only returns the preset bean.
        if (issues.isNotEmpty())
            // a missing current issue (-1) falls back to the first entry
            viewBindingDialog.simplePickerView.setData(issues, 0.coerceAtLeast(issues.indexOf(currentIssue))) { it1 ->
                currentIssueBean = mutableList[it1]
                currentIssue = mutableList[it1].issue
            }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "SelectIssueDialog")
    }

    companion object {
        fun newInstance(
            touchCancel: Boolean = true
        ): SelectIssueDialog {
            val dialog = SelectIssueDialog()
            dialog.setMGravity(Gravity.BOTTOM)
            dialog.setCanTouchOutside(touchCancel)
            dialog.setMAnimation(R.style.BottomDialogAnimation)
            dialog.setMWidth(-1)

            return dialog
        }
    }
}
