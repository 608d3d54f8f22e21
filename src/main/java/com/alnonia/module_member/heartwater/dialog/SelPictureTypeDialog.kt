/*
 * Shows a full-width bottom sheet with two choice buttons and a cancel button, and reports the
 * result through the two nullable callbacks. Each tap first invokes its callback, if set, and then
 * dismisses the sheet.
 */
package com.alnonia.module_member.heartwater.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.DialogSelPictureTypeBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class SelPictureTypeDialog :
    BaseBindFragmentDialog<DialogSelPictureTypeBinding>() {
    var mCallBack: ((String) -> Unit)? = null
    var mCancelCallBack: (() -> Unit)? = null
    override fun initView() {
        viewBindingDialog.btnPhone.pressEffectAlpha()
        viewBindingDialog.btnTakePicture.pressEffectAlpha()
        viewBindingDialog.btnCancel.pressEffectAlpha()
        // btnPhone reports "0" and btnTakePicture reports "1"; the callbacks are read when tapped,
        // so they may be set any time before the tap.
        viewBindingDialog.btnPhone.click {
            mCallBack?.invoke("0")
            dismiss()
        }
        viewBindingDialog.btnTakePicture.click {
            mCallBack?.invoke("1")
            dismiss()
        }
        viewBindingDialog.btnCancel.click {
            mCancelCallBack?.invoke()
            dismiss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "SelPictureTypeDialog")
    }

    companion object {
        fun newInstance(
            touchCancel: Boolean = true
        ): SelPictureTypeDialog {
            val dialog = SelPictureTypeDialog()
            dialog.setMGravity(Gravity.BOTTOM)
            // With touchCancel false, tapping outside does not close the sheet.
            dialog.setCanTouchOutside(touchCancel)
            dialog.setMAnimation(R.style.BottomDialogAnimation)
            dialog.setMWidth(-1)
            return dialog
        }
    }
}
