package com.alnonia.module_member.utils

import com.blankj.utilcode.util.EncryptUtils

/**
 * Checks and transforms of user input.
 */
object PatternUtils {
    /** Whether [text] is a whole number made of digits only. */
    fun isNumberStr(text: String): Boolean = text.isNotEmpty() && text.all { it in '0'..'9' }

    /** The password as sent to the server: its MD5, lower-case hex. */
    fun getMD5Pwd(pwd: String): String = EncryptUtils.encryptMD5ToString(pwd).lowercase()
}
