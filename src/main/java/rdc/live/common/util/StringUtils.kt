package rdc.live.common.util

import com.blankj.utilcode.util.Utils

/**
 * String helpers that read the app's resources.
 */
object StringUtils {
    /** The string resource in the app's current language. */
    @JvmStatic
    fun getString2(resId: Int): String = Utils.getApp().getString(resId)

    /** Whether every given string is null or empty. */
    @JvmStatic
    fun isEmptyAll(vararg strings: String?): Boolean = strings.all { it.isNullOrEmpty() }
}
