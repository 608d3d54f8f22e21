package rdc.live.common.util

import com.alibaba.android.arouter.launcher.ARouter
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.login.page.LoginFragment
import com.blankj.utilcode.util.ActivityUtils

object UIUtils {
    /** Opens the login page over the screen on top. */
    @JvmStatic
    fun openLoginActivity() {
        FragmentParentActivity.startFragment(ActivityUtils.getTopActivity(), LoginFragment::class.java, null)
    }

    /** Opens the recharge centre (its route). */
    @JvmStatic
    fun openRechargeActivity() {
        ARouter.getInstance().build("/member/aty/rechargeCenter").navigation()
    }
}
