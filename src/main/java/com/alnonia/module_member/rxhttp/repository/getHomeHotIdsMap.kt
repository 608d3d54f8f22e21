/*
 * Awaits the hot-ids list and wraps it as a success triple with an empty message.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.b9.ObHotIdsBean
import rxhttp.wrapper.coroutines.Await

suspend fun getHomeHotIdsMap(rxHttp: Await<List<ObHotIdsBean>>): Triple<Boolean, String, List<ObHotIdsBean>> {
    // Unlike the OnErrorReturn helpers, a failing await propagates to the caller here.
    val futures = rxHttp.await()
    return Triple(true, "", futures)
}
