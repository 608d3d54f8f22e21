/*
 * Mutable holder with defaults; lastOne stays null when the response omits it.
 */
package rdc.live.lottery.entity

/** An expert of the expert list (attention 2 = followed); lastOne is the paging cursor. */
class ExpertItem {
    var expertId: Long = 0
    var expertName: String = ""
    var expertIcon: String? = null
    var profitRate: String? = null
    var attention: Int = 0
    var lastOne: Long? = null
}
