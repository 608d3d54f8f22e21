/*
 * Handles taps on banners and image notices by opening the banner's link in WebActivity with the
 * title bar shown.
 */
package com.alnonia.module_member.utils

import com.alnonia.module_member.web.WebActivity
import com.blankj.utilcode.util.ActivityUtils
import rdc.live.coremodel.datamodel.http.entities.member.Banner

/** What a banner tap does. */
object ClickBannerEvent {
    /** Opens the banner's link, titled with the banner's title; a banner without a link does nothing. */
    fun startBannerLink(data: Banner.Data) {
        val url = data.jumpUrl
        // A null, empty or blank link ends here, so no page opens.
        if (url.isNullOrBlank()) return
        // If there is no top activity, WebActivity.startActivity falls back to the application
        // context and adds FLAG_ACTIVITY_NEW_TASK. A missing title becomes an empty string.
        WebActivity.startActivity(ActivityUtils.getTopActivity(), url, data.title ?: "", false)
    }

    /** A banner's (or an image notice's) tap: opens its link; [fromBanner] tells which of the two it came from. */
    fun startNoFromBanner(data: Banner.Data, fromBanner: Boolean) = startBannerLink(data)
}
