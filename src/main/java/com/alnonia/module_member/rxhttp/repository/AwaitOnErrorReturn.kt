/*
 * Suspends on an anchor-room list request and returns a new empty list if await throws anything.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.live.bean.AnchorRoomBean
import rxhttp.wrapper.coroutines.Await

suspend fun Await<List<AnchorRoomBean>>.awaitAnchorRoomListOrEmpty(): List<AnchorRoomBean> =
    try {
        await()
    } catch (e: Throwable) {
        ArrayList()
    }
