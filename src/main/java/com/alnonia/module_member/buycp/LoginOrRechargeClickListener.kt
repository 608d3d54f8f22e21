/*
 * Debounces clicks, then opens the login screen when no user is logged in and the recharge screen
 * otherwise. The last-accepted timestamp is kept as a tag on clickView, not on the clicked view v.
 */
package com.alnonia.module_member.buycp

import android.view.View
import com.cv.impl.R
import com.cv.impl.utils.UserManager
import rdc.live.common.util.UIUtils

class LoginOrRechargeClickListener(
    private val clickView: View,
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Ignore clicks that come within 600 ms of the last accepted one
        when {
            // Example: a stored tag of 1000 with the current time at 1700 gives 700 > 600, so the
            // click passes; at 1500 the click is dropped.
            clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() -
                    clickView.getTag(R.id.id_tag_click)
                .toString().toLong() > 600 -> {
                clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
                if (!UserManager.isLogin()) {
                    UIUtils.openLoginActivity()
                } else {
                    UIUtils.openRechargeActivity()
                }
            }
        }
    }
}
