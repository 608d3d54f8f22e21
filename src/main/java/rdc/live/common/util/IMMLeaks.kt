/*
 * On Android 9 and below, one lifecycle callback is registered. When any activity is destroyed,
 * the callback uses reflection to read three hidden InputMethodManager fields and sets to null
 * each one that holds a view of that activity. Call fixFocusedViewLeak once, at app start; every
 * call registers one more callback, and each does the same work.
 */
package rdc.live.common.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.inputmethod.InputMethodManager

/**
 * Before Android 10, InputMethodManager keeps the last focused view of a destroyed activity, which leaks the activity.
 */
object IMMLeaks {
    /**
     * These are hidden field names. A name that a given Android build lacks throws
     * NoSuchFieldException, which the loop swallows so the remaining names are still tried.
     */
    private val leakingFields = arrayOf("mCurRootView", "mServedView", "mNextServedView")

    /** From Android 10 on the framework clears them itself, so nothing is registered. */
    @JvmStatic
    fun fixFocusedViewLeak(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) return
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityDestroyed(activity: Activity) {
                // If the service is not an InputMethodManager, the safe cast gives null and the
                // callback ends without work.
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
                for (name in leakingFields) {
                    try {
                        val field = InputMethodManager::class.java.getDeclaredField(name)
                        field.isAccessible = true
                        // The context is compared by identity, so only views of the destroyed
                        // activity are cleared and views of a live activity stay. A null field is
                        // left as it is.
                        if ((field.get(imm) as? android.view.View)?.context === activity) field.set(imm, null)
                    } catch (ignored: Exception) {
                    }
                }
            }

            // The other lifecycle events need no work.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            override fun onActivityResumed(activity: Activity) = Unit
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
        })
    }
}
