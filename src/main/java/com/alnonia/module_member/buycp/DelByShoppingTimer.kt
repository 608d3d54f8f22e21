/*
 * Runs DelByShoppingSelection on Dispatchers.IO, then logs the elapsed milliseconds through
 * AppConfig.logE as a message prefixed with the deletion label.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * [删除购物车后取消勾选]耗时日志打印
 */
internal class DelByShoppingTimer(
    private val time: Long,
    private val fragment: CPVNFragment,
    private val playTagDel: String,
    private val groupTag: String,
    private val attrTag: String,
) {
    suspend fun execute() {
        // Suspends until the selection finishes. The log call runs after withContext returns, back
        // on the caller's dispatcher.
        val timerStr = withContext(Dispatchers.IO) {
            DelByShoppingSelection(
                time = time,
                fragment = fragment,
                playTagDel = playTagDel,
                groupTag = groupTag,
                attrTag = attrTag
            ).execute()
        }.let {
            "删除购物车耗时=$it"
        }
        if (timerStr.isNotBlank())
            AppConfig.logE(timerStr)
    }
}
