package com.alnonia.module_member.utils

import androidx.fragment.app.FragmentActivity
import com.alnonia.module_member.dialog.CommAlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import rdc.live.common.util.UIUtils

/** Dialogs that several screens show. */
object MyDialogUtils {
    /** Tells a visitor (travel mode) that this needs a member login; confirming opens the login page. */
    fun showNeedLoginByTravel() {
        val activity = ActivityUtils.getTopActivity() as? FragmentActivity ?: return
        CommAlertDialog().apply {
            content = R.string.游客模式请先登录.xmlToString()
            showCancel = true
            confirmCallback = { UIUtils.openLoginActivity() }
        }.show(activity.supportFragmentManager)
    }
}
