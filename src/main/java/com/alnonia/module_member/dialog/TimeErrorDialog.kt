/*
 * Dialog asking the user to fix the device clock: confirm dismisses it and opens the system date
 * settings, and cancel only dismisses it. Create it with newInstance, then call show with a
 * fragment manager.
 */
package com.alnonia.module_member.dialog

import android.content.Intent
import android.provider.Settings
import androidx.fragment.app.FragmentManager
import com.alnonia.module_member.databinding.DialogTimeErrorBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class TimeErrorDialog : BaseBindFragmentDialog<DialogTimeErrorBinding>() {

    companion object {
        fun newInstance(outside: Boolean = true): TimeErrorDialog {
            val fragment = TimeErrorDialog()
            fragment.setCanTouchOutside(outside)
            return fragment
        }
    }

    override fun initView() {
        viewBindingDialog.apply {
            commAlertConfirm.pressEffectAlpha()
            commAlertCancel.pressEffectAlpha()
            commAlertConfirm.click {
                dismissAllowingStateLoss()
                // The launch is guarded because a device may have no activity for the date
                // settings intent, and the dialog is already gone by then.
                try {
                    startActivity(Intent(Settings.ACTION_DATE_SETTINGS))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            commAlertCancel.click {
                dismissAllowingStateLoss()
            }

        }

    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "TimeErrorDialog")
    }


}
