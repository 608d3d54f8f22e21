// Stand-in for android-startup (com.rousetime.android_startup), which no registry here serves: the members that the
// app's initializers override, and StartupManager, which runs them in dependency order.
package com.rousetime.android_startup

import android.content.Context

abstract class AndroidStartup<T> {
    abstract fun create(context: Context): T?

    abstract fun callCreateOnMainThread(): Boolean

    abstract fun waitOnMainThread(): Boolean

    /** Class names of the initializers that must have run before this one. */
    open fun dependenciesByName(): List<String>? = null
}
