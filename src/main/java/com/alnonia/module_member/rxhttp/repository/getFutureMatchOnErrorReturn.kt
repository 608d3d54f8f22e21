/*
 * Awaits an RxHttp request for future-match beans and turns any failure into an empty result.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.b9.Ob9bFutureMatchBean
import rxhttp.wrapper.coroutines.Await

suspend fun getFutureMatchOnErrorReturn(rxHttp: Await<List<Ob9bFutureMatchBean>>): List<Ob9bFutureMatchBean> {
    return try {
        val futures = rxHttp.await()
        futures
    } catch (throwable: Throwable) {
        // Any Throwable, cancellation included, is swallowed and yields a fresh empty list.
        ArrayList<Ob9bFutureMatchBean>()
    }
}
