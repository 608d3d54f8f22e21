/*
 * Awaits an RxHttp request for player-info beans and returns an empty list if it throws.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.b9.Ob9bPlayerInfoBean
import rxhttp.wrapper.coroutines.Await

suspend fun getPlayerInfoOnErrorReturn(rxHttp: Await<List<Ob9bPlayerInfoBean>>): List<Ob9bPlayerInfoBean> {
    return try {
        val futures = rxHttp.await()
        futures
    } catch (throwable: Throwable) {
        // The error is discarded, so an empty list may also mean the server returned no players.
        ArrayList<Ob9bPlayerInfoBean>()
    }
}
