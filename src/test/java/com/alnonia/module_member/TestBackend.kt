/*
 * Shares one lazily created Backend across every test in the JVM and rewires the app's host
 * settings and RxHttp's base URL to its address. start can be called in each test and always
 * returns that same instance. waitFor is the polling loop the tests use so callbacks posted to the
 * main thread can run.
 */
package com.alnonia.module_member

import android.os.Looper
import backend.Backend
import com.cv.impl.config.AppConfig
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import rxhttp.live.RxHttp

/** Starts the backend stand-in once and points the host settings at it. */
object TestBackend {
    val backend: Backend by lazy { Backend() }

    fun start(): Backend = backend.also {
        AppConfig.API_HOST = it.url
        AppConfig.IMG_HOST = it.url
        AppConfig.IP_WHO_URL = it.url + "/ipwho.is"
        AppConfig.IP_API_URL = it.url + "/ip-api.com/json"
        AppConfig.DRAW_HOST = it.url + "/draw"
        AppConfig.PORTAL_URL = it.url + "/portal/#"
        AppConfig.CHAT_API_HOST = it.url + "/chat"
        AppConfig.CHAT_SOCKET_HOST = it.url.replace("http", "ws") + "/chat-socket"
        RxHttp.baseUrl = it.url
    }

    /** Runs the main looper until [done] holds (the answers arrive on other threads), for up to 10 s. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // done() is checked once more after the loop, so a condition that became true during the
        // last sleep still passes.
        assertTrue("timed out", done())
    }
}
