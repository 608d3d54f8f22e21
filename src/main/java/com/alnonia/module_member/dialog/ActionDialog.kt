/*
 * Builds a small centered dialog that shows one line of hint text. newInstance sets gravity,
 * outside-touch cancelling and width. initView copies hintText into the bound view, so hintText
 * must be set before the dialog is shown.
 */
package com.alnonia.module_member.dialog

import android.view.Gravity
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogActionBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.xpj8160.R

class ActionDialog : BaseBindFragmentDialog<DialogActionBinding>() {
    companion object {
        fun newInstance(touchCancel: Boolean = true): ActionDialog {
            val dialog = ActionDialog()
            dialog.setMGravity(Gravity.CENTER)
            dialog.setCanTouchOutside(touchCancel)
            // Integer division: a 1080 px wide screen gives a 360 px dialog.
            dialog.setMWidth(ScreenUtils.getScreenWidth() / 3)
            return dialog
        }
    }

    var hintText = xmlToString(R.string.加载中)

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "ActionDialog")
    }

    override fun initView() {
        viewBindingDialog.dialogActionHint.text = hintText
    }
}
