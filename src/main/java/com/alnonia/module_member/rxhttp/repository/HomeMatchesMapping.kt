/*
 * Awaits the request and returns the response's data list, using an empty list when data is null;
 * request failures still propagate.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.b9.ObHotIdsThirdParentBean
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<ObHotIdsThirdParentBean>.awaitHomeMatches(): List<ObMatchBean> {
    return await().data ?: arrayListOf()
}
