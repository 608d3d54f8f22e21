/*
 * Fields are filled after construction and any may stay null. Flags are strings, so checks compare
 * text such as "1" rather than booleans.
 */
package com.cv.impl.bean

/**
 * What login answers: the token, the member, the key for encrypted requests, whether the account must answer
 * its security question first ("1"), and its great-god (expert) status ("1" applied, "2" approved).
 */
class UserLoginBaseBean {
    var token: String? = null
    var memberId: String? = null
    var webPublicKey: String? = null
    var isSecurityQuestion: String? = null
    var greatGodStatus: String? = null
    /** The chat (IM) token, read once a chat room list needs it. */
    var imToken: String? = null
}
