// utilcode's GsonUtils under the obfuscated name the app calls (u798_2): JSON to and from objects.
package com.blankj.utilcode.util

object u798_2 {
    /** GsonUtils.toJson */
    @JvmStatic
    fun ފ(any: Any?): String = GsonUtils.toJson(any)

    /** GsonUtils.fromJson */
    @JvmStatic
    fun <T> Ԯ(json: String, type: Class<T>): T = GsonUtils.fromJson(json, type)
}
