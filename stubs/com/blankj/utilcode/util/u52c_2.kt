// The name under which the app's code asks utilcode (com.blankj.utilcode.util) whether to show a toast now: u52c_2.ޞ()
// hands on to the served AppUtils.isAppForeground() (the callers toast only then).
package com.blankj.utilcode.util

object u52c_2 {
    /** AppUtils.isAppForeground() */
    @JvmStatic
    fun ޞ(): Boolean = AppUtils.isAppForeground()
}
