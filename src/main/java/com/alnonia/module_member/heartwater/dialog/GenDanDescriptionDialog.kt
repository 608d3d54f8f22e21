/*
 * Shows a centered, full-width dialog with a title and content supplied by the caller, plus a
 * close button that dismisses it. newInstance configures it, the caller sets title and content,
 * and show opens it under a fixed tag.
 */
package com.alnonia.module_member.heartwater.dialog

import android.view.Gravity
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.DialogGendanDescriptionBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click

class GenDanDescriptionDialog : BaseBindFragmentDialog<DialogGendanDescriptionBinding>() {
    /**
     * Read only once in initView, so title and content must be set before the view is created;
     * later changes are not shown.
     */
    var title: String? = null
    var content: String? = null
    /**
     * 跟单玩法说明
     *
     */
    override fun initView() {

        val ivClose = viewBindingDialog.ivClose
        ivClose.click {
            dismissAllowingStateLoss()
        }
        viewBindingDialog.tvTitle.text = title
        viewBindingDialog.tvContent.text = content
    }


    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "GenDanDescriptionDialog")
    }

    companion object {
        /**
         * touchCancel defaults to true here and is passed to setCanTouchOutside.
         */
        fun newInstance(touchCancel: Boolean = true): GenDanDescriptionDialog {
            val dialog = GenDanDescriptionDialog()
            dialog.setMGravity(Gravity.CENTER)
            dialog.setCanTouchOutside(touchCancel)
            dialog.setMAnimation(R.style.BottomDialogAnimation)
            dialog.setMWidth(ViewGroup.LayoutParams.MATCH_PARENT)

            return dialog
        }
    }
}
