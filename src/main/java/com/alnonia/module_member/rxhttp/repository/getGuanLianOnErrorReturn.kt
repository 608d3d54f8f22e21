/*
 * Awaits the RxHttp request for an Ob9bGuanLianBean and substitutes a default-constructed bean
 * when the await throws.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.b9.Ob9bGuanLianBean
import rxhttp.wrapper.coroutines.Await

suspend fun getGuanLianOnErrorReturn(rxHttp: Await<Ob9bGuanLianBean>): Ob9bGuanLianBean {
    return try {
        val futures = rxHttp.await()
        futures
    } catch (throwable: Throwable) {
        // The exception is dropped, so callers get no error detail.
        Ob9bGuanLianBean()
    }
}
