package rdc.live.coremodel.datamodel.http.chat

/** One chat message: who sent it and what it says; [replayInfo] is the message it answers. */
class ObChatBean {
    var msgUserName: String? = null
    var avatar: String? = null
    var vipLevel: Int = 0
    var content: String? = null
    var replayInfo: ObChatBean? = null
}
