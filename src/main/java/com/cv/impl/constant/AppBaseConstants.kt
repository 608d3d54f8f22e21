package com.cv.impl.constant

/**
 * Diagnostics that the service page shows.
 */
object AppBaseConstants {
    /** When and how the last login token arrived. */
    var 登录拿到Token信息: String = ""

    /** The last failure to decode an encrypted answer. */
    var mDecodeError: String = ""
}
