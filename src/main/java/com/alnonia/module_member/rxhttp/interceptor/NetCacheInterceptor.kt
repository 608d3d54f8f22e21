/*
 * Rewrites the cache headers of successful responses so that OkHttp's disk cache stores them.
 */
package com.alnonia.module_member.rxhttp.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Network interceptor: a good answer may be kept in the disk cache for [maxAgeSecond], whatever the server says.
 */
class NetCacheInterceptor(private val maxAgeSecond: Int = 7 * 24 * 3600) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        // Failed responses pass through unchanged, so they are not given a cache lifetime.
        if (!response.isSuccessful) return response
        return response.newBuilder()
            .removeHeader("Pragma")
            .header("Cache-Control", "public, max-age=$maxAgeSecond")
            .build()
    }
}
