/*
 * Runs the final startup step on a background thread after CoilInit, while the main thread waits
 * for it. It prepares the cache directory, records whether the device is an emulator, starts
 * Firebase, and attaches app, device and language details to Crashlytics as custom keys so crash
 * reports carry them.
 */
package com.alnonia.module_member.startup

import android.content.Context
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.StringUtils
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.logI
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.CustomKeysAndValues
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.alnonia.module_member.R
import com.rousetime.android_startup.AndroidStartup
import com.sens.LanguageUtil
import rdc.live.common.config.PathConfig
import rdc.live.common.ext.logE

/**
 * 在此处做一些补充初始化
 */
class AppLastInit : AndroidStartup<Int>() {
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        // 初始化缓存文件夹
        try {
            // A failure here is only logged, so Firebase and the Crashlytics keys are still set
            // up.
            PathConfig.initCacheDir()
        } catch (e: Exception) {
            e.logE()
        }

        // 虚拟机标识，拿到结果后保存起来
        AppConfig.是否是模拟器 = DeviceUtils.isEmulator()

        // Firebase must be initialized before FirebaseCrashlytics.getInstance() is called below.
        FirebaseApp.initializeApp(context)
        //报告列表
        val customKeysAndValues =
            CustomKeysAndValues.Builder()
                .putString("isEmulator", AppConfig.是否是模拟器.toString())
                .putString("VersionName", AppUtils.getAppVersionName())
                .putString("VersionCode", AppUtils.getAppVersionCode().toString())
                .putString("DeviceId", DeviceUtils.getUniqueDeviceId())
                .putString("BuildTime", AppConfig.BUILD_TIME.toString())
                .putString("ZuhuCode", StringUtils.getString(R.string.zuhu).toString())
                .putString("Lang", LanguageUtil.getLanguageStr())
                .build()
        FirebaseCrashlytics
            .getInstance()
            .setCustomKeys(
                customKeysAndValues
            )

        "初始化完成".logI()
        return 0
    }

    /**
     * The main thread blocks until create returns, so the emulator flag and Crashlytics keys are
     * set before the app continues.
     */
    override fun waitOnMainThread() = true

    /**
     * Runs only after CoilInit, which itself waits for RxHttpInit.
     */
    override fun dependenciesByName() = listOf(
        CoilInit::class.java.name
    )
}
