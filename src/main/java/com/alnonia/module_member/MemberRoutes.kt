package com.alnonia.module_member

import com.alibaba.android.arouter.facade.enums.RouteType
import com.alibaba.android.arouter.facade.model.RouteMeta
import com.alibaba.android.arouter.facade.template.IRouteGroup
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.user.pwd.AlterPassActivity
import com.alnonia.module_member.user.pwd.AlterPayPassActivity
import com.alnonia.module_member.user.pwd.SetPayPassActivity

/** The "member" route group: the @Route pages and the paths the code navigates to, as ARouter's compiler would list them. */
class MemberRoutes : IRouteGroup {
    override fun loadInto(atlas: MutableMap<String, RouteMeta>) {
        fun activity(path: String, cls: Class<*>) {
            atlas[path] = RouteMeta.build(RouteType.ACTIVITY, cls, path, "member", -1, Int.MIN_VALUE)
        }
        activity("/member/aty/service", ServiceActivity::class.java)
        activity("/member/aty/setPayPass", SetPayPassActivity::class.java)
        activity("/member/aty/alterPayPass", AlterPayPassActivity::class.java)
        activity("/member/aty/alterPass", AlterPassActivity::class.java)
    }
}
