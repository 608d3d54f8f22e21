/*
 * Awaits a request that already yields a (success, message, hot ids) triple, and returns a failure
 * triple if it throws.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.b9.ObHotIdsBean
import rxhttp.wrapper.coroutines.Await

suspend fun getHomeHotIdsOnErrorReturn(rxHttp: Await<Triple<Boolean, String, List<ObHotIdsBean>>>)
: Triple<Boolean, String, List<ObHotIdsBean>> {
    return try {
        val futures = rxHttp.await()
        futures
    } catch (throwable: Throwable) {
        // For example, an exception with a null message gives (false, "unknown error", empty
        // list).
        Triple(false, throwable.message ?: "unknown error", ArrayList<ObHotIdsBean>())
    }
}
