/*
 * Awaits a match-list request and turns any thrown Throwable into an empty list, so callers see no
 * exception.
 */
package com.alnonia.module_member.rxhttp.repository

import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<List<ObMatchBean>>.awaitHomeMatchesOrEmpty(): List<ObMatchBean> {
    return try {
        await()
    } catch (e: Throwable) {
        arrayListOf()
    }
}
