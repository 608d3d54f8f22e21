/*
 * Awaits a possibly null menu list; a null result passes through unchanged, while any thrown
 * Throwable yields an empty list.
 */
package com.alnonia.module_member.rxhttp.repository

import rdc.live.coremodel.datamodel.http.entities.hotob.OBMenuBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<List<OBMenuBean>?>.awaitMenuListHotOrEmpty(): List<OBMenuBean>? {
    return try {
        await()
    } catch (e: Throwable) {
        arrayListOf()
    }
}
