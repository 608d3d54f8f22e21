// Stands in for ARouter's build-time route registration (the arouter-register plugin, or the dex scan of
// com.alibaba.android.arouter.routes at init), neither of which can run here: it adds ARouter's own services' group and the
// app's groups through ARouter's addRouteGroup, then runs ARouter's after-init step again so that its interceptor service,
// now found, is in place for navigation.
package com.alibaba.android.arouter.launcher;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;

public final class RouteTable {
    private RouteTable() {
    }

    /** Call after ARouter.init. */
    public static void register(IRouteGroup... groups) {
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        for (IRouteGroup group : groups) {
            ARouter.getInstance().addRouteGroup(group);
        }
        _ARouter.afterInit();
    }
}
