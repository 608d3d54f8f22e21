/*
 * Suspends until the request completes and returns its data list, or an empty list when data is
 * null.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.b9.ObHotIdsThirdParentBean
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<ObHotIdsThirdParentBean>.awaitHomeInPlay5MatchesByType(): List<ObMatchBean> {
    return await().data ?: arrayListOf()
}
