package com.alnonia.module_member.bean.net

/** A message of a chat room. */
class ChatMessageBean {
    var nickname: String? = null
    var content: String? = null
}
