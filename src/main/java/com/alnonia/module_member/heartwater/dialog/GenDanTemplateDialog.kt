/*
 * Shows a bottom-anchored picker over a caller-supplied list of strings and reports the chosen
 * one. The caller builds it with newInstance, assigns mubanList and optionally the callbacks
 * before the view is initialised, then calls show. In initView the picker's selections update
 * currentContent; confirm hands that value to mCallBack, cancel fires mCancelCallBack, and each
 * then dismisses the dialog.
 */
package com.alnonia.module_member.heartwater.dialog

import android.view.Gravity
import android.view.ViewGroup

import androidx.fragment.app.FragmentManager

import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.DialogGendanVisibleTypeBinding

import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class GenDanTemplateDialog: BaseBindFragmentDialog<DialogGendanVisibleTypeBinding>() {

    /**
     * Must be assigned before initView runs, since the picker reads it and the selection lambda
     * indexes into it.
     */
    lateinit var mubanList: List<String>
    /**
     * Keeps its initial value until the picker's selection callback assigns an entry; confirm
     * reports whatever it holds at that moment.
     */
    var currentContent = ""
    var mCallBack: ((String) -> Unit)? = null
    var mCancelCallBack: (() -> Unit)? = null



    override fun initView() {
        viewBindingDialog.tvCancel.pressEffectAlpha()
        viewBindingDialog.tvConfirm.pressEffectAlpha()
        viewBindingDialog.tvCancel.click {
            mCancelCallBack?.invoke()
            dismissAllowingStateLoss()
        }
        viewBindingDialog.tvConfirm.click {
            mCallBack?.invoke(currentContent)
            dismissAllowingStateLoss()
        }
        // 0.coerceAtLeast(0) evaluates to 0, so the picker always opens on the first entry.
        viewBindingDialog.simplePickerView.setData(mubanList, 0.coerceAtLeast(0)) {
            index ->
            currentContent = mubanList[index]
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "GenDanVisibleType")
    }


    companion object {
        /**
         * touchCancel, true by default, becomes canTouchOutside; the other settings make the
         * dialog full-width, bottom-aligned and animated with the bottom-dialog style.
         */
        fun newInstance(touchCancel: Boolean = true): GenDanTemplateDialog {
            val type = GenDanTemplateDialog()
            type.apply {
                mGravity = Gravity.BOTTOM
                this.canTouchOutside = touchCancel
                mAnimation = R.style.BottomDialogAnimation
                mWidth = ViewGroup.LayoutParams.MATCH_PARENT
            }
            return type
        }
    }
}
