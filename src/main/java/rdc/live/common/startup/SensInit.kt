package rdc.live.common.startup

import android.app.Application
import android.content.Context
import com.cv.impl.config.AppConfig
import com.rousetime.android_startup.AndroidStartup
import com.sens.Sens

class SensInit: AndroidStartup<Int>() {
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        (context.applicationContext as Application).registerActivityLifecycleCallbacks(Sens())

        if (!"初始化完成".isBlank()) AppConfig.logI("初始化完成")
        return 0
    }

    /**
     * The main thread waits for this one, so the lifecycle callbacks are registered before startup
     * finishes.
     */
    override fun waitOnMainThread() = true

    /**
     * Ordered after ARouterInit.
     */
    override fun dependenciesByName() = listOf(ARouterInit::class.java.name)
}
