package rdc.live.lottery.utils

import android.content.Context
import com.blankj.utilcode.util.Utils

/** Screen sizes. */
object ScreenUtil {

    /** The screen's width in pixels (of the application's display when no context is given). */
    @JvmStatic
    fun getScreenWidth(context: Context?): Int = (context ?: Utils.getApp()).resources.displayMetrics.widthPixels
}
