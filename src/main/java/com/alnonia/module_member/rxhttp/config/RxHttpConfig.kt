/*
 * Hands out OkHttp client builders made by AppConfig, with three interceptors added in a fixed
 * order.
 */
package com.alnonia.module_member.rxhttp.config

import com.cv.impl.config.AppConfig
import okhttp3.OkHttpClient

/**
 * The client the app's requests share (RxHttpInit) and that Coil builds on (CoilInit).
 */
object RxHttpConfig {
    /**
     * Passed to getOkBuilder as the timeout value.
     */
    private const val TIME_SECOND = 30

    /** A new builder each time, with the timeouts and the app's interceptors: logging, encryption, token. */
    val okHttpClient: OkHttpClient.Builder
        get() = AppConfig.getOkBuilder(TIME_SECOND, false).also {
            AppConfig.addLogInInterceptor(it)
            AppConfig.addEncDecInInterceptor(it)
            AppConfig.addLastInterceptor(it)
        }
}
