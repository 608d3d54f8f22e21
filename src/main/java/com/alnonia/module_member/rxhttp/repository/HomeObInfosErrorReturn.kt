/*
 * Awaits a triple of success flag, message and matches; any thrown Throwable becomes false, its
 * message or "unknown error", and an empty list.
 */
package com.alnonia.module_member.rxhttp.repository

import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<Triple<Boolean, String?, List<ObMatchBean>?>>.awaitHomeObInfosOrError(): Triple<Boolean, String?, List<ObMatchBean>?> {
    return try {
        await()
    } catch (error: Throwable) {
        Triple(false, error.message ?: "unknown error", arrayListOf())
    }
}
