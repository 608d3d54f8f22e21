// Stand-in for utilcode's NetworkUtils (com.blankj.utilcode.util): the app calls it by a member name that no served
// build has (ޚ), so this class replaces the served one, with the called members only.
package com.blankj.utilcode.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtils {
    /** Whether the device has a connected network. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isConnected(): Boolean {
        val manager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /** isConnected, under the name the app calls. */
    @JvmStatic
    fun ޚ(): Boolean = isConnected()

    /** Whether the connected network is Wi-Fi. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isWifiConnected(): Boolean {
        val manager = Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        return manager?.activeNetworkInfo?.let { it.isConnected && it.type == ConnectivityManager.TYPE_WIFI } == true
    }
}
