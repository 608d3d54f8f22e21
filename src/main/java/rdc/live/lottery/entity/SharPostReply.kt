/*
 * Mutable holder for one level of nesting: list holds the child replies and stays null when the
 * response omits it.
 */
package rdc.live.lottery.entity

/** A reply to a circle article, with the replies to it. */
class SharPostReply {
    var id: Long = 0
    var replyMemberId: String? = null
    var replayMemberHeadUrl: String? = null
    var replyNickname: String? = null
    var content: String? = null
    var createTime: Long = 0
    var list: MutableList<SharPostReplyChild>? = null
}
