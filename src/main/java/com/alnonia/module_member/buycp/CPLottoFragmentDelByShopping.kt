/*
 * Runs clearAttribute on Dispatchers.Default, then logs the elapsed milliseconds it returns.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CPLottoFragment.delByShopping(time: Long, attrTag: String) {
    val used = withContext(Dispatchers.Default) {
        clearAttribute(time, attrTag)
    }
    AppConfig.logE("删除购物车耗时=${used}")
}
