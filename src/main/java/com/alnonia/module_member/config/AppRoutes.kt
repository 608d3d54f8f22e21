/*
 * Registers the app's activity routes with ARouter by hand. register adds ARouter's own group,
 * then one group per first path segment built from the activities map, then reruns ARouter's
 * post-init step.
 */
package com.alnonia.module_member.config

import android.app.Activity
import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.personal.page.MyBankActivity
import com.alnonia.module_member.recharge2024.RechargeCenterActivity
import com.alnonia.module_member.user.pwd.AlterPassActivity
import com.alnonia.module_member.user.pwd.AlterPayPassActivity
import com.alnonia.module_member.user.pwd.SetPayPassActivity
import com.alnonia.module_member.withdraw2024.Withdraw2024Activity
import rdc.live.common.base.ARouterPathMember

/**
 * The ARouter routes the app navigates to. ARouter finds its generated route tables by scanning the app's dex, which a
 * JVM run has not, so they are registered here through its own addRouteGroup, after ARouter.init.
 */
object AppRoutes {
    /** Path -> activity, one group ("/member/...") per call of addRouteGroup. */
    private val activities: Map<String, Class<out Activity>> = mapOf(
        "/member/aty/setPayPass" to SetPayPassActivity::class.java,
        "/member/aty/alterPayPass" to AlterPayPassActivity::class.java,
        "/member/aty/alterPass" to AlterPassActivity::class.java,
        "/member/aty/service" to ServiceActivity::class.java,
        ARouterPathMember.ActivityWithDrawNews to Withdraw2024Activity::class.java,
        "/member/aty/myBank" to MyBankActivity::class.java,
        "/member/aty/rechargeCenter" to RechargeCenterActivity::class.java,
    )

    fun register() {
        // ARouter's own services (the interceptor service that every navigation passes through).
        ARouter.getInstance().addRouteGroup(`ARouter$$Group$$arouter`())
        // The group is the first path segment: "/member/aty/alterPass" splits into "", "member",
        // "aty" and "alterPass", so element 1 is "member", and all paths that share it land in one
        // group.
        activities.entries.groupBy { it.key.split("/")[1] }.forEach { (group, routes) ->
            ARouter.getInstance().addRouteGroup { atlas ->
                routes.forEach { (path, cls) ->
                    atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, group, null, -1, Int.MIN_VALUE)
                }
            }
        }
        // init looked the interceptor service up before its route was known; look it up again.
        Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit")
            .apply { isAccessible = true }.invoke(null)
    }
}
