package rdc.live.common.startup

import android.content.Context
import cn.jiguang.api.utils.JCollectionAuth
import cn.jpush.android.api.JPushInterface
import com.cv.impl.config.AppConfig
import com.rousetime.android_startup.AndroidStartup

class JPushInterfaceInit: AndroidStartup<Int>() {
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        // SDK debug output is on if either the debug flag or the log switch is set.
        JPushInterface.setDebugMode(AppConfig.isDebug || AppConfig.isOpenLog)
        JPushInterface.init(context.applicationContext)
        // Collection consent is granted only after init, using the application context.
        JCollectionAuth.setAuth(context.applicationContext, true)

        if (!"初始化完成".isBlank()) AppConfig.logI("初始化完成")
        return 0
    }

    override fun waitOnMainThread() = false

    override fun dependenciesByName() = listOf(UtilsInit::class.java.name)
}
