/*
 * Holds prompts shown over whatever activity is currently on top.
 */
package com.alnonia.module_member.utils

import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import rdc.live.common.util.UIUtils

/** The app's shared prompts. */
object MyDialogUtils {

    /** Tells a visitor (travel mode) that this needs a member account, offering the login page. */
    fun showNeedLoginByTravel() {
        // With no activity on top, nothing is shown.
        val activity = ActivityUtils.getTopActivity() ?: return
        AlertDialog.Builder(activity)
            .setMessage(R.string.游客身份请登录正式账号)
            .setNegativeButton(R.string.取消, null)
            .setPositiveButton(R.string.去登录) { _, _ -> UIUtils.openLoginActivity() }
            .show()
    }
}
