/*
 * Measures how long an HTTP GET to a base URL takes and reports it asynchronously to an optional
 * callback as the trimmed root URL plus a value, with -1 for bad input, failure or a rejected
 * response. testAppSpeedByOk requests a fixed path under the root with extra interceptors and
 * requires a JSON body whose code is 200. testOtherSpeedByOk times a plain GET of the root and
 * accepts any successful status. Both build a fresh OkHttp client with no proxy, run on the io
 * scheduler and call back on the main thread.
 */
package com.alnonia.module_member.ping

import android.annotation.SuppressLint
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.isParsable
import com.cv.impl.ext.readBodyMyString2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.Proxy
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import rxhttp.live.RxHttp
import rxhttp.wrapper.cache.CacheMode

object PingMsKtUtils {
    /**
     * The elapsed milliseconds between sending the request and receiving the response are divided
     * by this before reporting, using integer division: 250 ms becomes 50, and 4 ms becomes 0.
     */
    private const val mulTookMs = 5L

    @SuppressLint("CheckResult")
    fun testAppSpeedByOk(url: String?, callback: ((String, Long) -> Unit)? = null) {
        // Null, blank or non-http input is reported at once as -1 with no network call, passing
        // back the raw url, or an empty string for null; "https" URLs pass because they start with
        // "http".
        if (url.isNullOrBlank() || !url.startsWith("http")) {
            callback?.invoke(url ?: "", -1L)
            return
        }
        val duration = 30
        val root = if (url.endsWith("/")) url.substring(0, url.length - 1) else url
        val paramsUrl = "$root/LIVE-MEMBER/noauth/getCurry"
        val originBuilder: OkHttpClient.Builder = AppConfig.getOkBuilder(timeSecond = duration, ishttps = false)
        // Connects directly, bypassing any system proxy.
        originBuilder.proxy(Proxy.NO_PROXY)
        AppConfig.addLogInInterceptor(originBuilder)
        AppConfig.addEncDecInInterceptor(originBuilder)
        AppConfig.addLastInterceptor(originBuilder)
        RxHttp.get(paramsUrl)
            .setOkClient(originBuilder.build())
            .setHeader("Function", "PingMs").setCacheMode(CacheMode.ONLY_NETWORK).toObservable<Triple<Response, Long, String>> { originalResponse ->
                var ok = false
                var message = ""
                // The run block lets return@run skip the fallback status message once the body has
                // been parsed.
                run {
                    if (originalResponse.isSuccessful) {
                        val mediaType = originalResponse.body?.contentType()
                        // A null body or content type counts as unparseable and falls through to
                        // the HTTP status message.
                        val isParseable = mediaType?.isParsable() ?: false
                        if (isParseable) {
                            try {
                                val body = originalResponse.readBodyMyString2() ?: "{}"
                                message = body
                                val bodyObj = JSONObject(body)
                                // Only a JSON body whose "code" is 200 counts as success;
                                // otherwise the message records the code, or -999 when it is
                                // absent.
                                if (bodyObj.has("code") && bodyObj.optInt("code") == 200) {
                                    ok = true
                                } else {
                                    message = "code=" + bodyObj.optInt("code", -999)
                                }
                                return@run
                            } catch (e: Exception) {
                                e.printStackTrace()
                                message = e.message ?: ""
                                return@run
                            }
                        }
                    }
                    message = "code=" + originalResponse.code
                }
                // The Triple also carries the response and message, but only the timing value
                // reaches the callback.
                Triple(
                    originalResponse,
                    if (ok) (originalResponse.receivedResponseAtMillis - originalResponse.sentRequestAtMillis) / mulTookMs else -1L,
                    message
                )
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result -> callback?.invoke(root, result.second) },
                { error ->
                    error.printStackTrace()
                    // Network errors, timeouts and exceptions thrown inside the converter all end
                    // here.
                    callback?.invoke(root, -1L)
                }
            )
    }

    @SuppressLint("CheckResult")
    fun testOtherSpeedByOk(url: String?, callback: ((String, Long) -> Unit)? = null) {
        if (url.isNullOrBlank() || !url.startsWith("http")) {
            callback?.invoke(url ?: "", -1L)
            return
        }
        val duration = 30
        val rootUrl = if (url.endsWith("/")) url.substring(0, url.length - 1) else url
        val originBuilder: OkHttpClient.Builder = AppConfig.getOkBuilder(timeSecond = duration, ishttps = false)
        originBuilder.proxy(Proxy.NO_PROXY)
        AppConfig.addLastInterceptor(originBuilder)
        // Times a GET of the root itself; a 2xx status is enough, and the body is never read.
        RxHttp.get(rootUrl)
            .setOkClient(originBuilder.build()).setCacheMode(CacheMode.ONLY_NETWORK)
            .toObservable<Response> {
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { response ->
                    callback?.invoke(
                        rootUrl,
                        if (response.isSuccessful) (response.receivedResponseAtMillis - response.sentRequestAtMillis) / mulTookMs else -1L
                    )
                },
                { error ->
                    error.printStackTrace()
                    callback?.invoke(rootUrl, -1L)
                }
            )
    }
}
