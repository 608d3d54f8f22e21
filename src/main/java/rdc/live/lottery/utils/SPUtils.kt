/*
 * Opens the preferences on each call; writes use apply, so they finish asynchronously and the call
 * returns before they reach disk.
 */
package rdc.live.lottery.utils

import android.content.Context

/** Small values kept in the app's "sp_utils" preferences. */
object SPUtils {
    private fun sp(context: Context) = context.getSharedPreferences("sp_utils", Context.MODE_PRIVATE)

    /**
     * A missing key reads as "".
     */
    fun getString(context: Context, key: String): String = sp(context).getString(key, "").orEmpty()

    fun putString(context: Context, key: String, value: String) = sp(context).edit().putString(key, value).apply()

    fun remove(context: Context, key: String) = sp(context).edit().remove(key).apply()
}
