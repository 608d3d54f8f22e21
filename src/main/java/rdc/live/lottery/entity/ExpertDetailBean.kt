/*
 * Plain mutable holder; fields the response omits keep their defaults, so a missing name reads as
 * "" and missing counts or flags as 0.
 */
package rdc.live.lottery.entity

/** An expert's page: profit, tips, rates, the streak ("hits||plans"), certification (1 = not passed), attention (2 = followed). */
class ExpertDetailBean {
    var expertId: Long = 0
    var expertIcon: String? = null
    var expertName: String = ""
    var totalProfit: String? = null
    var rewardPeopleNumber: Int = 0
    var rewardAmount: String = ""
    var profitRate: String? = null
    var winRate: String? = null
    var even: String = ""
    var certification: Int = 0
    var attention: Int = 0
}
