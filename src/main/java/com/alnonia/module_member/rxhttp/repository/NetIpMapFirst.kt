/*
 * Second stage of an IP lookup chain. It awaits the previous lookup and, if the IP is blank,
 * queries AppConfig.IP_WHO_URL. That result then goes through netIpLambdaMap, so a still-blank IP
 * triggers a third lookup.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.local.IpBean
import com.cv.impl.config.AppConfig
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.map
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.wrapper.cache.CacheMode
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

// Falls back to another IP lookup service when the previous one returned no IP
suspend fun Await<IpBean>.netIpMapFirst(): IpBean {
    val thisMap = this
    val await = thisMap.await()
    if (await.ip.isNullOrBlank()) {
        // Uses the same policy as netIpLambdaMap: network first, a 3-day cache on failure, and a
        // default IpBean on error.
        return RxHttp.get(AppConfig.IP_WHO_URL)
            .setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .setCacheValidTime(3 * 24 * 60 * 60 * 1000L)
            .toAwait(BaseRxHttp.wrapResponseOtherParser<IpBean>(javaTypeOf<IpBean>()))
            .onErrorReturnItem(IpBean())
            .map { netIpLambdaMap(it) }
            .await()
    }
    return await
}
