/*
 * nums defaults to 0 when the count is missing.
 */
package com.alnonia.module_member.bean.net

/** How many members are online in a chat room (groupId is the room's id). */
class OnlineRoomBean {
    var groupId: String? = null
    var nums: Int = 0
}
