/*
 * Clears one selection by tag on the IO dispatcher, then logs how long that took.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 删除购物车中的东西
 * attrTag :给出要删除的
 */
suspend fun CPSSCFragment.delByShopping(timeStart:Long,attrTag: String) {
    val str = withContext(Dispatchers.IO) {
        val timeUsed = clearSelectionByTag(timeStart,attrTag)
        "删除购物车耗时=$timeUsed"
    }
    // Logging happens after withContext returns, back on the caller's dispatcher.
    if (str.isNotBlank()) {
        AppConfig.logE(str)
    }
}
