package com.cv.impl.bean

/**
 * What login answers: the token, the member, the key for encrypted requests, and whether the account must answer
 * its security question first ("1").
 */
class UserLoginBaseBean {
    var token: String? = null
    var memberId: String? = null
    var webPublicKey: String? = null
    var isSecurityQuestion: String? = null
    /** The chat (IM) token, read once a chat room list needs it. */
    var imToken: String? = null
}
