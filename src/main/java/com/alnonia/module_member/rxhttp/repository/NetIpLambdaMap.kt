/*
 * Fills in an IP lookup result. When the given bean has no IP, it queries AppConfig.IP_API_URL;
 * otherwise it returns the bean unchanged.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.local.IpBean
import com.cv.impl.config.AppConfig
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.wrapper.cache.CacheMode
import rxhttp.wrapper.utils.javaTypeOf

suspend fun netIpLambdaMap(bean: IpBean): IpBean {
    if (bean.ip.isNullOrBlank()) {
        // Tries the network first and reads a cached copy only if that fails. The cache stays
        // valid for 3 days (3*24*60*60*1000 = 259,200,000 ms), and any error yields an empty
        // IpBean() instead of throwing.
        return RxHttp.get(AppConfig.IP_API_URL)
            .setCacheMode(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .setCacheValidTime(3 * 24 * 60 * 60 * 1000L)
            .toAwait(BaseRxHttp.wrapResponseOtherParser<IpBean>(javaTypeOf<IpBean>()))
            .onErrorReturnItem(IpBean())
            .await()
    }
    return bean
}
