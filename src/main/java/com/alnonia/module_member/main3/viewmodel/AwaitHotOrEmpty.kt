/*
 * Awaits a hot-game list request and falls back to an empty list if it fails.
 */
package com.alnonia.module_member.main3.viewmodel

import rdc.live.coremodel.datamodel.http.entities.member.game.GameHotBean
import rxhttp.wrapper.coroutines.Await

private suspend fun awaitHotOrEmpty(await: Await<List<GameHotBean>>): List<GameHotBean> {
        return try {
            await.await()
        } catch (_: Throwable) {
            // Callers cannot tell a failed request from a genuinely empty result.
            arrayListOf()
        }
    }
