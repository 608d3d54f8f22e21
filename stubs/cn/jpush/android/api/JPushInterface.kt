// Stand-in for JPush (cn.jpush.android.api), not served here and native on Android: remembers its switches; pushes
// nothing and connects nowhere.
package cn.jpush.android.api

import android.content.Context

object JPushInterface {
    @JvmStatic
    var debugMode = false
        private set

    @JvmStatic
    var initialized = false
        private set

    @JvmStatic
    fun setDebugMode(debug: Boolean) {
        debugMode = debug
    }

    @JvmStatic
    fun init(context: Context) {
        initialized = true
    }
}
