// The name under which the app's code asks utilcode (com.blankj.utilcode.util) for the top Activity: u37f_2.ޞ()
// hands on to the served ActivityUtils.getTopActivity().
package com.blankj.utilcode.util

import android.app.Activity

object u37f_2 {
    /** ActivityUtils.getTopActivity() */
    @JvmStatic
    fun ޞ(): Activity? = ActivityUtils.getTopActivity()
}
