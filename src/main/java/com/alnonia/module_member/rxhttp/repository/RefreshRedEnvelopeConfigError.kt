/*
 * Handles a failed red envelope config refresh. It restores the config from MMkvBaseUtils only if
 * the LiveData is still empty, then logs the error message.
 */
package com.alnonia.module_member.rxhttp.repository

import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.utils.MMkvBaseUtils

internal object RefreshRedEnvelopeConfigError : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        if (AppBaseLiveData.红包配置信息.value == null) {
            MMkvBaseUtils.getRedEnvelopeConfig()?.let {
                AppBaseLiveData.红包配置信息.value = it
            }
        }
        "刷新红包配置失败:${e.message}".apply {
            if (this.isNotBlank()) AppConfig.logE(this)
        }
    }
}
