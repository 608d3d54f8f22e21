package com.cv.impl.utils

import com.cv.impl.config.AppConfig
import com.cv.impl.ext.delEndXieGang

/**
 * The hosts the app talks to.
 */
object AppUrlUtils {
    /** Whether [url] is the host requests go to now (AppConfig.API_HOST), a trailing slash aside. */
    fun isCurrentHost(url: String): Boolean =
        url.isNotBlank() && delEndXieGang(url) == delEndXieGang(AppConfig.API_HOST)
}
