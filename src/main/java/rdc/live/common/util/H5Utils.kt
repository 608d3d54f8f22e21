/*
 * Starts WebActivity with the URL and title. It uses the top activity as context, or the
 * Application when utilcode finds no top activity.
 */
package rdc.live.common.util

import com.alnonia.module_member.web.WebActivity
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.Utils

/** Opens the app's web pages. */
object H5Utils {
    /** A customer-service page, in the app's web page, titled [title]. */
    fun openWebByService(url: String, title: String) {
        WebActivity.startActivity(ActivityUtils.getTopActivity() ?: Utils.getApp(), url, title, false)
    }
}
