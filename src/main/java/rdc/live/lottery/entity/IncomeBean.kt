/*
 * Mutable holder: amounts are text and null when omitted, and counts are Int and 0 when omitted.
 */
package rdc.live.lottery.entity

/** The member's follow-order totals: tips received and given, followed experts, push-order and follow income. */
class IncomeBean {
    var beRewardAmount: String? = null
    var beRewardNumber: Int = 0
    var rewardAmount: String? = null
    var rewardNumber: Int = 0
    var attentionNumber: Int = 0
    var pushOrderIncome: String? = null
    var documentIncome: String? = null
}
