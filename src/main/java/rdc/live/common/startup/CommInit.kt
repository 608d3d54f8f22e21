package rdc.live.common.startup

import android.content.Context
import com.cv.impl.config.AppConfig
import com.rousetime.android_startup.AndroidStartup
import rdc.live.common.config.PathConfig

class CommInit : AndroidStartup<Int>() {
    /**
     * Runs on a background thread, and the main thread does not wait for it.
     */
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        PathConfig.initCacheDir()

        if (!"初始化完成".isBlank()) AppConfig.logI("初始化完成")
        return 0
    }

    override fun waitOnMainThread() = false

    /**
     * The cache directory is set up only after these three initializers have finished.
     */
    override fun dependenciesByName(): List<String> {
        return listOf(
            AutoSizeInit::class.java.name,
            ImmInit::class.java.name,
            SmartInit::class.java.name
        )
    }
}
