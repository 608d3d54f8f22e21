/*
 * Three nullable strings naming and showing one followed member.
 */
package com.alnonia.module_member.heartwater.beans

/** A member that the signed-in member follows. */
class FocusBean {
    var memberId: String? = null
    var nickname: String? = null
    var avatar: String? = null
}
