// Stand-in for utilcode's Utils.getApp() under the obfuscated name the code calls (u8aa_2.Ϳ()).
package com.blankj.utilcode.util

import android.app.Application

object u8aa_2 {
    @JvmStatic
    fun Ϳ(): Application = Utils.getApp()
}
