package com.cv.impl.config

import android.util.Log
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.cv.impl.R

/**
 * App-wide switches and constants.
 */
object AppConfig {
    private const val TAG = "AppConfig"

    /** Debug build: the app is debuggable. */
    @JvmStatic
    val isDebug: Boolean
        get() = AppUtils.isAppDebug()

    /** Turns logging on in a release build too. */
    @JvmStatic
    var isOpenLog = false

    /** Whether the app runs in an emulator; set once at startup (AppLastInit). */
    @JvmStatic
    var 是否是模拟器 = false

    /** When this build was installed on the device. */
    @JvmStatic
    val BUILD_TIME: Long
        get() = Utils.getApp().packageManager.getPackageInfo(Utils.getApp().packageName, 0).lastUpdateTime

    /** The tenant code, sent with draw and tool links. */
    @JvmStatic
    val APP_ZUHU_CODE: String
        get() = StringUtils.getString(R.string.zuhu)

    /** The platform coin's sign, shown before amounts. */
    const val APP_COIN_PREFIX = "¥"

    @JvmStatic
    fun logI(msg: String) = logI(TAG, msg)

    @JvmStatic
    fun logI(tag: String, msg: String) {
        if (isDebug || isOpenLog) Log.i(tag, msg)
    }

    @JvmStatic
    fun logE(msg: String) = logE(TAG, msg)

    @JvmStatic
    fun logE(tag: String, msg: String) {
        if (isDebug || isOpenLog) Log.e(tag, msg)
    }
}
