/*
 * Shows a dialog whose submit button opens the "/member/aty/loginDeviceChange" route through
 * ARouter and then closes the dialog. mPhoneNumber must be set before the tap, because it is read
 * at that moment and sent under the "phonenumber" key.
 */
package com.alnonia.module_member.dialog

import com.alibaba.android.arouter.launcher.ARouter
import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.databinding.DialogDeviceChangeBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click

class DeviceChangesDialog : BaseBindFragmentDialog<DialogDeviceChangeBinding>() {

    /**
     * Defaults to empty, so an unset value navigates with an empty phone number.
     */
    var mPhoneNumber: String =""
    var mCallBack :(() -> Unit)? = null
    companion object {
        fun newInstance(outside: Boolean = true): DeviceChangesDialog {
            val dialog = DeviceChangesDialog()
            dialog.setCanTouchOutside(outside)
            return dialog
        }
    }

    override fun initView() {

        viewBindingDialog.tvSubmit.click {

            ARouter.getInstance().build("/member/aty/loginDeviceChange")
                .withString("phonenumber", mPhoneNumber).navigation()

            // Closes only after the navigation request has been issued.
            dismiss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager,"DeviceChangesDialog")
    }
}
