// Stand-in for utilcode's DeviceUtils (com.blankj.utilcode.util), replacing the served class with the called members
// only: on a JVM the served isEmulator() reads the host's CPU info (an Intel or AMD host counts as an emulator) and
// getUniqueDeviceId() keeps an id of its own making in utilcode's preferences; these answer from the build's fields
// and ANDROID_ID.
package com.blankj.utilcode.util

import android.annotation.SuppressLint
import android.os.Build
import android.provider.Settings
import java.util.UUID

object DeviceUtils {

    /** Whether the app runs in an emulator, from the build's fingerprint, model and hardware. */
    @JvmStatic
    fun isEmulator(): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator") ||
            Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for") ||
            Build.HARDWARE in setOf("goldfish", "ranchu", "robolectric") || Build.PRODUCT.contains("sdk")

    private val fallbackId by lazy { UUID.randomUUID().toString().replace("-", "") }

    /** The device's unique id: ANDROID_ID, or an id made once for this process when there is none. */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getUniqueDeviceId(): String {
        val androidId = Settings.Secure.getString(Utils.getApp().contentResolver, Settings.Secure.ANDROID_ID)
        return if (androidId.isNullOrBlank() || androidId == "9774d56d682e549c") fallbackId else androidId
    }
}
