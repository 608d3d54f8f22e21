/*
 * Shows a full-width bottom-sheet dialog with a wheel picker for choosing an issue. Callers set
 * the raw items, the starting position and the callbacks before calling show, because initView
 * reads them when it builds the picker. Picking updates the selected index and label. Confirm
 * passes them to mCallBack; any other dismissal runs mCancelCallBack.
 */
package com.alnonia.module_member.heartwater.cplive

import android.content.DialogInterface
import android.view.Gravity
import android.view.WindowManager
import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogGendanVisibleTypeBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

/**
 * @Description : 跟单选期dialog
 */
class SwitchIssueDialog : BaseBindFragmentDialog<DialogGendanVisibleTypeBinding>() {
    companion object {
        /**
         * touchCancel sets whether a touch outside the dialog dismisses it.
         */
        fun newInstance(touchCancel: Boolean = true): SwitchIssueDialog {
            val dialog = SwitchIssueDialog()
            dialog.apply {
                mGravity = Gravity.BOTTOM
                canTouchOutside = touchCancel
                mAnimation = com.alnonia.module_member.R.style.BottomDialogAnimation
                mWidth = WindowManager.LayoutParams.MATCH_PARENT
            }
            return dialog
        }
    }

    /**
     * Receives the shown label, not the raw item, plus the picker index.
     */
    var mCallBack: ((String, Int) -> Unit)? = null
    var mCancelCallBack: (() -> Unit)? = null
    /**
     * Raw items; null gives a picker holding only the prepended entry.
     */
    var mutableList: MutableList<String>? = null
    /**
     * Only the picker listener overwrites this, so until it fires, a confirm passes whatever the
     * caller preset.
     */
    var currentIssue = ""
    var currentPosition = 0

    override fun initView() {
        viewBindingDialog.tvCancel.pressEffectAlpha()
        viewBindingDialog.tvConfirm.pressEffectAlpha()
        viewBindingDialog.tvTitle.text = xmlToString(R.string.期数选择)
        viewBindingDialog.tvCancel.click {
            dismissAllowingStateLoss()
        }
        viewBindingDialog.tvConfirm.click {
            mCallBack?.invoke(currentIssue,currentPosition)
            // Clearing the callback before dismissing keeps onDismiss from also reporting a
            // cancel.
            mCancelCallBack = null
            dismissAllowingStateLoss()
        }
        // Each raw item is wrapped in a prefix and a suffix string to make its label.
        val originalList = (mutableList ?: mutableListOf()).map { "${xmlToString(rdc.live.xpj8160.R.string.第)}$it${xmlToString(rdc.live.xpj8160.R.string.期)}" }
        val list = originalList.toMutableList()  // 将返回的 MutableList 赋值给 list
        // The extra entry at index 0 shifts the items, so ["101","102"] gives three entries and
        // index 2 labels "102".
        list.add(0, xmlToString(R.string.直播开奖))
        // A negative start index is raised to 0.
        viewBindingDialog.simplePickerView.setData(list, currentPosition.coerceAtLeast(0)) {position->
            currentPosition = position
            currentIssue = list[position]
        }
    }

    /**
     * Every dismissal but a confirm (cancel, outside touch, back) reaches mCancelCallBack here, once.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        mCancelCallBack?.invoke()
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "SwitchIssueDialog")
    }
}
