/*
 * Builds the app's startup sequence when the process starts. Twelve initializers go into one
 * StartupManager, which runs them and is awaited before routes and the binder mapper are
 * registered. The companion holds process-wide flags and values that other code reads and sets
 * through static fields.
 */
package com.alnonia.module_member

import android.app.Application
import com.alnonia.module_member.comm.FirstCommitBinderMapper
import com.alnonia.module_member.config.AppRoutes
import com.alnonia.module_member.startup.AppLastInit
import com.alnonia.module_member.startup.CoilInit
import com.alnonia.module_member.startup.MmkvInit
import com.alnonia.module_member.startup.RxHttpInit
import com.rousetime.android_startup.StartupManager
import rdc.live.common.startup.ARouterInit
import rdc.live.common.startup.AutoSizeInit
import rdc.live.common.startup.CommInit
import rdc.live.common.startup.ImmInit
import rdc.live.common.startup.JPushInterfaceInit
import rdc.live.common.startup.SensInit
import rdc.live.common.startup.SmartInit
import rdc.live.common.startup.UtilsInit

class MemberApplication : Application() {

    /**
     * JvmField turns each of these into a plain static field on MemberApplication, so Java code
     * can read and write it directly.
     */
    companion object {
        /** Set by MmkvInit, so that MMKV is initialized once. */
        @JvmField
        var hasInitMMKV = false

        /** Baidu key and channel, shown in the service page's diagnostics. */
        @JvmField
        var sBdKey: String? = null

        /**
         * Starts null, like sBdKey, until something assigns it.
         */
        @JvmField
        var sBdChannel: String? = null
    }

    /** Runs the startup initializers; kept for its record of what ran. */
    lateinit var startupManager: StartupManager
        private set

    override fun onCreate() {
        super.onCreate()
        // build(this) gives each initializer the application as its context; the private setter
        // means only onCreate assigns the manager.
        startupManager = StartupManager.Builder()
            .addStartup(UtilsInit())
            .addStartup(ImmInit())
            .addStartup(JPushInterfaceInit())
            .addStartup(ARouterInit())
            .addStartup(SensInit())
            .addStartup(AutoSizeInit())
            .addStartup(SmartInit())
            .addStartup(CommInit())
            .addStartup(MmkvInit())
            .addStartup(RxHttpInit())
            .addStartup(CoilInit())
            .addStartup(AppLastInit())
            .build(this)
        // await blocks onCreate until the awaited initializers finish, so the route and binder
        // registration below run after them.
        startupManager.start().await()
        AppRoutes.register()
        FirstCommitBinderMapper.register()
    }
}
