/*
 * Awaits recommendation counts and returns whatever the request yields, null included, or an empty
 * list if awaiting throws.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.ob.RecommendCountBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<List<RecommendCountBean?>?>.awaitRecommendCountOrEmpty(): List<RecommendCountBean?>? {
    return try {
        await()
    } catch (e: Throwable) {
        arrayListOf()
    }
}
