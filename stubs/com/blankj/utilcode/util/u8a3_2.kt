// Stand-in for utilcode's StringUtils.getString(id) under the obfuscated name the code calls (u8a3_2.Ԫ(id)).
package com.blankj.utilcode.util

object u8a3_2 {
    @JvmStatic
    fun Ԫ(id: Int): String = StringUtils.getString(id)
}
