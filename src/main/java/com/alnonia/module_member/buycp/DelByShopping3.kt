/*
 * Runs the matching-attribute clear on the IO dispatcher and logs the elapsed milliseconds it
 * returns.
 */
package com.alnonia.module_member.buycp

import com.cv.impl.config.AppConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun CPPK10Fragment.delByShopping3(time: Long, str: String) {
    AppConfig.logE(
        "删除购物车耗时=" + (withContext(Dispatchers.IO) {
            clearMatchingAttributeSel(time, str)
        })
    )
}
