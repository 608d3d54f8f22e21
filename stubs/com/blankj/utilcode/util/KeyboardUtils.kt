// Stand-in for utilcode's KeyboardUtils (com.blankj.utilcode.util): the app calls it by member names that no served
// build has (֏, ؠ), and a Kotlin extension can't add a static member, so this class replaces the served one, with
// the members that the app and the served UtilsBridge call.
package com.blankj.utilcode.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {
    @JvmStatic
    fun hideSoftInput(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    @JvmStatic
    fun hideSoftInput(activity: Activity) = hideSoftInput(activity.currentFocus ?: activity.window.decorView)

    /** hideSoftInput(Activity), under the name the app calls. */
    @JvmStatic
    fun `֏`(activity: Activity) = hideSoftInput(activity)

    /** hideSoftInput(View), under the name the app calls. */
    @JvmStatic
    fun ؠ(view: View) = hideSoftInput(view)

    /** Called by UtilsBridge when an activity is destroyed: the keyboard lets go of the activity's views. */
    @JvmStatic
    fun fixSoftInputLeaks(activity: Activity) = hideSoftInput(activity)
}
