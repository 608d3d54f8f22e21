/*
 * Same fields as SharPostReply plus parentNickname, with no further list, so nesting stops at this
 * level.
 */
package rdc.live.lottery.entity

/** A reply to a reply: parentNickname is the one replied to. */
class SharPostReplyChild {
    var id: Long = 0
    var replyMemberId: String? = null
    var replayMemberHeadUrl: String? = null
    var replyNickname: String? = null
    var parentNickname: String? = null
    var content: String? = null
    var createTime: Long = 0
}
