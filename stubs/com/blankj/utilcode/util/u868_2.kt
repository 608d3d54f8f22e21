// The name under which the app's code asks utilcode (com.blankj.utilcode.util) for the screen width: u868_2.ԯ()
// hands on to the served ScreenUtils.getScreenWidth().
package com.blankj.utilcode.util

object u868_2 {
    /** ScreenUtils.getScreenWidth(), in px */
    @JvmStatic
    fun ԯ(): Int = ScreenUtils.getScreenWidth()
}
