/*
 * One row per member; any of the three fields may be null.
 */
package com.alnonia.module_member.bean.net

/** A member in the signed-in member's follow or fan list. */
class MyFollowBeans {
    var memberId: String? = null
    var nickname: String? = null
    var avatar: String? = null
}
