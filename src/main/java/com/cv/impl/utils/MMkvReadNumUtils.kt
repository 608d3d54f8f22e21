/*
 * Stores the read room-notice ids as one string set under a single MMKV key; each save reads the
 * whole set and writes it back.
 */
package com.cv.impl.utils

import com.tencent.mmkv.MMKV

/** The ids of the messages the member has opened, kept across starts. */
object MMkvReadNumUtils {
    private const val KEY_ROOM_NOTICE = "readIdsByRoomNotice"

    private val kv get() = MMKV.defaultMMKV()

    /** Marks the room notice [id] as read. */
    fun saveReadIdsByRoomNotice(id: String) {
        // Adding an id that is already present leaves the set unchanged.
        val ids = kv.decodeStringSet(KEY_ROOM_NOTICE, emptySet()).orEmpty() + id
        kv.encode(KEY_ROOM_NOTICE, ids)
    }

    fun isReadByRoomNotice(id: String): Boolean = kv.decodeStringSet(KEY_ROOM_NOTICE, emptySet()).orEmpty().contains(id)
}
