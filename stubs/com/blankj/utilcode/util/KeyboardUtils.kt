// Stand-in for utilcode's KeyboardUtils (com.blankj.utilcode.util): the app calls it by member names that no served
// build has (֏, ؠ), so this class replaces the served one, with the members the app and utilcode's UtilsBridge call.
package com.blankj.utilcode.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardUtils {

    /** Hides the soft keyboard shown for [activity]'s focused view (or its window). */
    @JvmStatic
    fun hideSoftInput(activity: Activity) {
        hideSoftInput(activity.currentFocus ?: activity.window.decorView)
    }

    /** Hides the soft keyboard shown for [view]'s window. */
    @JvmStatic
    fun hideSoftInput(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** hideSoftInput(Activity), under the name the app calls. */
    @JvmStatic
    fun `֏`(activity: Activity) = hideSoftInput(activity)

    /** hideSoftInput(View), under the name the app calls. */
    @JvmStatic
    fun ؠ(view: View) = hideSoftInput(view)

    /** Called by utilcode when an activity goes: nothing is held here to release. */
    @JvmStatic
    fun fixSoftInputLeaks(activity: Activity) {
    }
}
