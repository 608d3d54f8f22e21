/*
 * Mutable holder; createTime is a Long, 0 when omitted.
 */
package rdc.live.lottery.entity

/** A circle (share) article. */
class NewCircleBean {
    var id: Long = 0
    var memberId: Long = 0
    var content: String? = null
    var createTime: Long = 0
}
