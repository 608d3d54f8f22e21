/*
 * Awaits the final lookup result and stores it in OtherRepository.mIpBean. It also copies the IP,
 * isChina and addressDetail into AppConfig.
 */
package com.alnonia.module_member.rxhttp.repository

import com.cv.impl.config.AppConfig
import com.alnonia.module_member.bean.local.IpBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<IpBean>.netIpMapSecond(): IpBean {
    val thisMap = this
    val map = thisMap.await()
    OtherRepository.mIpBean = map

    // A blank IP keeps the previous COUNTRY_IP, while the other two fields are always overwritten.
    map.ip.orEmpty().apply { if (this.isNotBlank()) AppConfig.COUNTRY_IP = this }
    AppConfig.COUNTRY_IS_CHINA = map.isChina
    AppConfig.COUNTRY_ADDRESS = map.addressDetail
    return map
}
