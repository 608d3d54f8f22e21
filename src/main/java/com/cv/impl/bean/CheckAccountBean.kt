/*
 * status is required; account is set separately and may stay null.
 */
package com.cv.impl.bean

/** Whether an account name may be registered: [status] as the server answers it, for [account]. */
class CheckAccountBean(val status: String) {
    var account: String? = null
}
