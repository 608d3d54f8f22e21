package rdc.live.common.startup

import android.content.Context
import android.graphics.Color
import com.cv.impl.config.AppConfig
import com.rousetime.android_startup.AndroidStartup
import com.scwang.smart.refresh.header.MaterialHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import rdc.live.common.widget.smart.ClassicsFooter

/**
 * 设置 SmartRefreshLayout 的全局默认样式，同时作为 CommInit 的依赖（见 CommInit 的 dependenciesByName()）。
 */
class SmartInit : AndroidStartup<Int>() {

    companion object {
        /**
         * Runs once, when the class is first loaded, so these defaults are set before create is
         * called.
         */
        init {
            // 使用 SmartRefreshLayout 默认风格的主色调：
            SmartRefreshLayout.setDefaultRefreshInitializer { _, layout ->
                // 背景色：透明
                val headerBgColor = Color.TRANSPARENT
                // 文字（提示语）的颜色
                val headerForegroundColor = Color.parseColor("#444444")
                // The background color comes first and the text color second.
                layout.setPrimaryColors(headerBgColor, headerForegroundColor)
            }

            // 修改 header 的默认风格：使用 MaterialHeader 风格
            SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ ->
                MaterialHeader(context)
            }

            // 修改 Footer 的默认风格：使用 ClassicsFooter 风格
            SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ ->
                ClassicsFooter(context).setDrawableSize(20f)
            }
        }
    }

    override fun callCreateOnMainThread() = false

    /**
     * There is no work here; the return value only satisfies the Int result type.
     */
    override fun create(context: Context): Int {
        if (!"初始化完成".isBlank()) AppConfig.logI("初始化完成")
        return 0
    }

    override fun waitOnMainThread() = false

    // 无依赖；
    override fun dependenciesByName() = ArrayList<String>()
}
