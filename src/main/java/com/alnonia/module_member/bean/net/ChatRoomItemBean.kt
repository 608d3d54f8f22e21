/*
 * roomNumber defaults to 0; canSendRedPacket is a string, not a boolean.
 */
package com.alnonia.module_member.bean.net

/** A chat room of the room list; roomNumber is its online count. */
class ChatRoomItemBean {
    var roomId: String? = null
    var roomName: String? = null
    var roomIcon: String? = null
    var canSendRedPacket: String? = null
    var roomNumber: Int = 0
}
