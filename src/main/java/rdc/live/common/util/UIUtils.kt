/*
 * Opens the login page and the recharge route, and reads colours. Each works through utilcode's
 * Application or its top activity, so callers pass no Context.
 */
package rdc.live.common.util

import com.alibaba.android.arouter.launcher.ARouter
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.login.page.LoginFragment
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

object UIUtils {
    /** The colour [id] of the app's resources. */
    @JvmStatic
    fun getColor(id: Int): Int = ContextCompat.getColor(Utils.getApp(), id)

    /** Opens the login page over the screen on top. */
    @JvmStatic
    fun openLoginActivity() {
        FragmentParentActivity.startFragment(ActivityUtils.getTopActivity(), LoginFragment::class.java, null)
    }

    /** Opens the recharge centre (its route). */
    @JvmStatic
    fun openRechargeActivity() {
        // ARouter must have been initialised, and this path must match a registered route string
        // exactly.
        ARouter.getInstance().build("/member/aty/rechargeCenter").navigation()
    }
}
