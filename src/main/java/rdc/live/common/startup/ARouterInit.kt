package rdc.live.common.startup

import android.app.Application
import android.content.Context
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.AppUtils
import com.cv.impl.config.AppConfig
import com.rousetime.android_startup.AndroidStartup

class ARouterInit : AndroidStartup<Int>() {
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        // Debug mode and logging are turned on only in debug builds, and ARouter needs them before
        // init.
        if (AppUtils.isAppDebug()) {
            ARouter.openDebug()
            ARouter.openLog()
        }
        ARouter.init(context.applicationContext as Application)

        if (!"初始化完成".isBlank()) AppConfig.logI("初始化完成")
        return 0
    }

    override fun waitOnMainThread() = false

    /**
     * Starts only after UtilsInit has finished.
     */
    override fun dependenciesByName() = listOf(UtilsInit::class.java.name)
}
