/*
 * An OkHttp interceptor that chooses between the network and the cache by connectivity.
 */
package com.alnonia.module_member.rxhttp.interceptor

import com.blankj.utilcode.util.NetworkUtils
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Without a network the request is answered from the disk cache only.
 */
class OfflineCacheInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (NetworkUtils.isConnected()) return chain.proceed(request)
        // FORCE_CACHE uses only-if-cached, so when nothing is cached, OkHttp answers 504 instead
        // of reaching the network.
        return chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build())
    }
}
