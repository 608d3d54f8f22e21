// Stand-in for utilcode's ScreenUtils (com.blankj.utilcode.util): the app calls it by a member name that no served
// build has (ԯ), and a Kotlin extension can't add a static member, so this class replaces the served one. It holds
// the members that the app and the served utilcode classes call, measuring the display as the served class does.
package com.blankj.utilcode.util

import android.content.Context
import android.graphics.Point
import android.view.WindowManager

object ScreenUtils {
    private fun display() = (Utils.getApp().getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay

    /** The screen's full width, in px. */
    @JvmStatic
    fun getScreenWidth(): Int = Point().also { display().getRealSize(it) }.x

    /** The width the app's window can use, in px. */
    @JvmStatic
    fun getAppScreenWidth(): Int = Point().also { display().getSize(it) }.x

    /** getScreenWidth(), in px */
    @JvmStatic
    fun ԯ(): Int = getScreenWidth()
}
