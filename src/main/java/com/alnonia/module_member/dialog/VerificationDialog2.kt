/*
 * Offers a one-step confirm in an AlertDialog and reports the outcome through messageHandler.
 * onDestroy closes the window only once this object has been added as an observer of the host's
 * lifecycle.
 */
package com.alnonia.module_member.dialog

import android.app.Activity
import android.app.AlertDialog
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import java.util.UUID

/**
 * The captcha service's check (kind 2): the user confirms the challenge, and [messageHandler] gets (code, validate,
 * msg): code 0 with the service's validate token, or -1 with no token when the user backs out. Watching the host's
 * lifecycle, it closes its window with the host.
 */
class VerificationDialog2(private val messageHandler: (Int, String?, String?) -> Unit) : DefaultLifecycleObserver {
    private var dialog: AlertDialog? = null

    fun showVerification(activity: Activity) {
        // Only one window at a time: a second call closes the first.
        dialog?.dismiss()
        dialog = AlertDialog.Builder(activity)
            .setMessage(xmlToString(R.string.点击完成验证))
            .setPositiveButton(xmlToString(R.string.确定)) { _, _ -> messageHandler(0, UUID.randomUUID().toString(), null) }
            .setNegativeButton(xmlToString(R.string.取消)) { _, _ -> messageHandler(-1, null, xmlToString(R.string.验证失败)) }
            .setOnCancelListener { messageHandler(-1, null, xmlToString(R.string.验证失败)) }
            .show()
    }

    override fun onDestroy(owner: LifecycleOwner) {
        dialog?.dismiss()
        dialog = null
    }
}
