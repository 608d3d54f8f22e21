/*
 * Initializes MMKV with the application context on a background thread after CommInit. A flag on
 * MemberApplication guards the call, so a repeated run is skipped.
 */
package com.alnonia.module_member.startup

import android.content.Context
import com.cv.impl.ext.logI
import com.alnonia.module_member.MemberApplication
import com.rousetime.android_startup.AndroidStartup
import com.tencent.mmkv.MMKV
import rdc.live.common.startup.CommInit

/**
 * 初始化 mmkv
 */
class MmkvInit : AndroidStartup<Int>() {
    /**
     * 如果需要在主线程中进行初始化工作则改为 true
     */
    override fun callCreateOnMainThread() = false

    /**
     * 初始化 mmkv manager
     */
    override fun create(context: Context): Int {
        if (!MemberApplication.hasInitMMKV) {
            MemberApplication.hasInitMMKV = true
            // The application context is used so no Activity context is retained.
            MMKV.initialize(context.applicationContext)
        }
        "初始化完成".logI()
        return 0
    }

    /**
     * 初始化需要等待则改为 true
     */
    override fun waitOnMainThread() = false

    /**
     * 依赖的标记
     */
    override fun dependenciesByName() = listOf(
        CommInit::class.java.name
    )
}
