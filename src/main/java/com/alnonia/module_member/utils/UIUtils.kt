/*
 * Restarts the app at its home screen from any context and logs the reason.
 */
package com.alnonia.module_member.utils

import android.content.Intent
import com.alnonia.module_member.main3.MainActivity3
import com.blankj.utilcode.util.Utils
import com.cv.impl.config.AppConfig

object UIUtils {
    /** Opens the home screen on top of a fresh task; the label says why. */
    fun openMainActivity(label: String) {
        AppConfig.logI("UIUtils", "openMainActivity: $label")
        val app = Utils.getApp()
        // The start goes through the application context, which requires FLAG_ACTIVITY_NEW_TASK.
        // CLEAR_TASK removes the activities already in that task, so the home screen becomes its
        // root.
        app.startActivity(Intent(app, MainActivity3::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}
