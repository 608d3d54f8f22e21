// Stand-in for an obfuscated utilcode class (com.blankj.utilcode.util.u8a6_2) that no served build has: the app's
// time formatting under obfuscated member names, handed on to the served TimeUtils.
package com.blankj.utilcode.util

import java.text.DateFormat

object u8a6_2 {
    /** [millis] in [format]; a null time counts as 0. */
    @JvmStatic
    fun ഺ(millis: Long?, format: DateFormat): String = TimeUtils.millis2String(millis ?: 0L, format)

    /** [time] read with [pattern], in ms. */
    @JvmStatic
    fun ໞ(time: String, pattern: String): Long = TimeUtils.string2Millis(time, pattern)
}
