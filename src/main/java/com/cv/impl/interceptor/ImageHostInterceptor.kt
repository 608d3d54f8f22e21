/*
 * Rewrites every request on its client to the image host setting. AppConfig.IMG_HOST is read per
 * request, so a change applies to the next call.
 */
package com.cv.impl.interceptor

import com.cv.impl.config.AppConfig
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends image requests to the image host setting (AppConfig.IMG_HOST), keeping their path and query; [tag] names the
 * client in the log.
 */
class ImageHostInterceptor(private val tag: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // A blank or unparsable host sends the request unchanged.
        val host = AppConfig.IMG_HOST.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(host.scheme).host(host.host).port(host.port).build()
        // Only rewritten URLs are logged.
        if (url != request.url) AppConfig.logI(tag, "${request.url} -> $url")
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
