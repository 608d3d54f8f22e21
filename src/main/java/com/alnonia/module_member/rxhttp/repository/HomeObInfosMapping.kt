/*
 * Awaits a match list and packs it into a success triple of true, an empty message and the list;
 * failures propagate.
 */
package com.alnonia.module_member.rxhttp.repository

import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<List<ObMatchBean>>.awaitHomeObInfos(): Triple<Boolean, String?, List<ObMatchBean>?> {
    val list = await()
    return Triple(true, "", list)
}
