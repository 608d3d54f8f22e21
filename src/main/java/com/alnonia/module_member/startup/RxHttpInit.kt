/*
 * Sets up the HTTP layer at app start: it installs the shared OkHttp client into RxHttpPlugins and
 * sets the base URL that request paths resolve against.
 */
package com.alnonia.module_member.startup

import android.content.Context
import com.alnonia.module_member.rxhttp.config.RxHttpConfig
import com.cv.impl.config.AppConfig
import com.rousetime.android_startup.AndroidStartup
import rxhttp.RxHttpPlugins
import rxhttp.live.RxHttp

/**
 * Sets the client every request uses and the API's base URL (AppConfig.API_HOST).
 */
class RxHttpInit : AndroidStartup<Int>() {
    /**
     * create runs on a background thread, and startup does not block the main thread waiting for
     * it.
     */
    override fun callCreateOnMainThread() = false

    override fun create(context: Context): Int {
        RxHttpPlugins.init(RxHttpConfig.okHttpClient.build())
        RxHttp.baseUrl = AppConfig.API_HOST
        return 0
    }

    override fun waitOnMainThread() = false
}
