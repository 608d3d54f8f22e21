/*
 * Shows a reusable alert dialog with a title, content and up to two buttons. Callers set the
 * public fields on the instance from newInstance, then call show. initView copies those fields
 * onto the bound views. A null size or button text keeps the layout's own value. Each button
 * dismisses the dialog before running its callback, and the cancel button passes temp along.
 */
package com.alnonia.module_member.dialog

import android.graphics.Color
import android.util.TypedValue
import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogCommBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone

class CommAlertDialog : BaseBindFragmentDialog<DialogCommBinding>() {

    // 标题
    var title : String? = R.string.温馨提示.xmlToString()

    // 文案
    var content : CharSequence? = null

    // 左侧按钮
    var showCancel = false
    var cancelText : CharSequence? = null // 左侧按钮
    /**
     * Handed unchanged to cancelCallback when the left button is tapped.
     */
    var temp: String? = null

    // 右侧按钮文案
    var confirmText : CharSequence? = null

    /**
     * Applied to the content text only; the title keeps its layout color.
     */
    var contentColor = Color.parseColor("#333333")
    /**
     * Applied in sp units, so 16f gives 16sp.
     */
    var titleSizeSp: Float? = null
    var contentSizeSp: Float? = null
    /**
     * Used as the multiplier with zero extra spacing, so 1.5f gives one and a half times the
     * font's line height.
     */
    var lineMultiplier = 1.0f

    // 右侧按钮回调
    var confirmCallback: (() -> Unit)? = null

    // 左侧按钮回调
    var cancelCallback: ((temp: String?) -> Unit)? = null

    companion object {
        /**
         * outside is forwarded to setCanTouchOutside.
         */
        fun newInstance(outside: Boolean = true): CommAlertDialog {
            val dialog = CommAlertDialog()
            dialog.setCanTouchOutside(outside)
            return dialog
        }
    }

    override fun initView() {

        titleSizeSp?.let {
            viewBindingDialog.commAlertTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }
        contentSizeSp?.let {
            viewBindingDialog.commAlertContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, it)
        }

        // When null, the button keeps the label from the layout.
        cancelText?.let { viewBindingDialog.commAlertCancel.text = it }
        confirmText?.let { viewBindingDialog.commAlertConfirm.text = it }

        viewBindingDialog.commAlertContent.setTextColor(contentColor)

        // The left button is shown only when showCancel is true.
        viewBindingDialog.commAlertCancel.visibleGone(showCancel)

        viewBindingDialog.commAlertConfirm.pressEffectAlpha()
        viewBindingDialog.commAlertCancel.pressEffectAlpha()

        viewBindingDialog.commAlertConfirm.click {
            // The state-loss variant avoids an exception if the host has already saved its state.
            dismissAllowingStateLoss()
            confirmCallback?.invoke()
        }
        viewBindingDialog.commAlertCancel.click {
            dismissAllowingStateLoss()
            cancelCallback?.invoke(temp)
        }

        // Both texts are set even when null, which clears any text from the layout.
        viewBindingDialog.commAlertTitle.text = title
        viewBindingDialog.commAlertContent.text = content
        // line spacing
        viewBindingDialog.commAlertContent.setLineSpacing(0f, lineMultiplier)

    }

    /**
     * Uses a fixed tag for the fragment transaction.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager,"CommAlertDialog")
    }
}
