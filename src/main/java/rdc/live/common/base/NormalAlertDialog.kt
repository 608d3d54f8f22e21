/*
 * Sets its text in initView each time the base dialog makes the view. A null title hides the title
 * view. Confirm runs the callback set through setConfirmCallback, if there is one, and then
 * closes.
 */
package rdc.live.common.base

import com.alnonia.module_member.databinding.DialogNormalAlertBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.gone

/** A confirm dialog: optional [title], the [content], cancel and confirm; confirm runs the callback and closes. */
class NormalAlertDialog(private val title: String? = null, private val content: String = "") :
    BaseBindFragmentDialog<DialogNormalAlertBinding>() {

    /**
     * Set after construction, so a dialog without it still closes on confirm and simply runs
     * nothing.
     */
    private var confirmCallback: (() -> Unit)? = null

    fun setConfirmCallback(callback: () -> Unit) {
        confirmCallback = callback
    }

    override fun initView() {
        viewBindingDialog.run {
            if (title == null) tvTitle.gone() else tvTitle.text = title
            tvContent.text = content
            tvCancel.click { dismiss() }
            tvConfirm.click {
                confirmCallback?.invoke()
                dismiss()
            }
        }
    }
}
