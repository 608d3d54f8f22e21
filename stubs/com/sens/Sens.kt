// Stand-in for the com.sens analytics library, not served here: the activity lifecycle callbacks that the app
// registers keep the activity shown on top; nothing is recorded or sent.
package com.sens

import android.app.Activity
import android.app.Application
import android.os.Bundle

class Sens : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityResumed(activity: Activity) {
        resumed = activity.javaClass.name
    }
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit

    companion object {
        /** Class name of the activity resumed last. */
        @JvmStatic
        var resumed: String? = null
            private set
    }
}
