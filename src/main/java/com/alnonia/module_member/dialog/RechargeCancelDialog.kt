/*
 * A confirm/cancel dialog whose title, body, button labels, cancel visibility and callbacks are
 * plain properties read once in initView, so they must be set before the dialog is shown. Only
 * non-null text is copied onto the views, which leaves the layout's own text in place for anything
 * unset. Each button dismisses the dialog first and then runs its own optional callback.
 */
package com.alnonia.module_member.dialog

import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.databinding.DialogRechargeCancelBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone

class RechargeCancelDialog : BaseBindFragmentDialog<DialogRechargeCancelBinding>() {

    companion object {
        /**
         * The outside flag, true by default, is passed to setCanTouchOutside.
         */
        fun newInstance(outside: Boolean = true) = RechargeCancelDialog().apply {
            setCanTouchOutside(outside)
        }
    }

    //取消按钮是否显示，默认显示
    var showCancel: Boolean = true

    var title: CharSequence? = null
    var content: CharSequence? = null

    var confirmTxt: CharSequence? = null
    var confirmCallback: (() -> Unit)? = null
    var cancelTxt: CharSequence? = null
    var cancelCallback: (() -> Unit)? = null

    override fun initView() {
        viewBindingDialog.tvCancel.pressEffectAlpha()
        viewBindingDialog.tvConfirm.pressEffectAlpha()

        title?.let {
            viewBindingDialog.tvTitle.text = it
        }
        content?.let {
            viewBindingDialog.tvInfo.text = it
        }

        confirmTxt?.let { viewBindingDialog.tvConfirm.text = it }
        cancelTxt?.let { viewBindingDialog.tvCancel.text = it }

        // With showCancel false the cancel button is hidden and its callback can never fire.
        viewBindingDialog.tvCancel.visibleGone(showCancel)

        viewBindingDialog.tvConfirm.click {
            // Dismissing with state loss allowed avoids a crash if the tap lands after the host's
            // state was saved; the callback still runs afterwards.
            dismissAllowingStateLoss()
            confirmCallback?.invoke()
        }
        viewBindingDialog.tvCancel.click {
            dismissAllowingStateLoss()
            cancelCallback?.invoke()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "RechargeCancelDialog")
    }
}
