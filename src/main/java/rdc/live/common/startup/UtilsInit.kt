/*
 * Hands utilcode its Application inside create. callCreateOnMainThread false runs that off the
 * main thread, while waitOnMainThread true makes the main thread wait for it before going on.
 */
package rdc.live.common.startup

import android.app.Application
import android.content.Context
import com.blankj.utilcode.util.Utils
import com.rousetime.android_startup.AndroidStartup

/**
 * Initializes utilcode first: the other initializers and the app's utilities need its Application.
 */
class UtilsInit : AndroidStartup<Int>() {
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        Utils.init(context.applicationContext as Application)
        return 0
    }

    override fun waitOnMainThread() = true

    override fun dependenciesByName() = ArrayList<String>()
}
