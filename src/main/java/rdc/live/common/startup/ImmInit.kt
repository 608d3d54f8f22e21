package rdc.live.common.startup

import android.app.Application
import android.content.Context
import com.cv.impl.config.AppConfig
import com.rousetime.android_startup.AndroidStartup
import rdc.live.common.util.IMMLeaks

class ImmInit: AndroidStartup<Int>() {
    /**
     * Runs on a background thread after UtilsInit, and startup does not block on it.
     */
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        // The cast throws ClassCastException if applicationContext is not an Application.
        IMMLeaks.fixFocusedViewLeak(context.applicationContext as Application)

        if (!"初始化完成".isBlank()) AppConfig.logI("初始化完成")
        return 0
    }

    override fun waitOnMainThread() = false

    override fun dependenciesByName() = listOf(UtilsInit::class.java.name)
}
