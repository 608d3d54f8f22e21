/*
 * Forwards to VIPExclusiveFragment.startFragment and passes the activity through unchanged, null
 * included.
 */
package com.alnonia.module_member.user

import android.app.Activity
import com.alnonia.module_member.vip.VIPExclusiveFragment

/** The VIP page under the name the wallet's VIP button calls: it is VIPExclusiveFragment. */
object VipFragment {
    fun startFragment(activity: Activity?) = VIPExclusiveFragment.startFragment(activity)
}
