package rdc.live.coremodel.datamodel.http.entities.member.game

/** One draw of a lottery: issue, drawn numbers and time. */
class Item {
    var lotteryId: String? = null
    var lotteryName: String? = null
    var lotteryIcon: String? = null
    var issue: String? = null
    var lotteryNo: String? = null
    var lotteryTime: String? = null
}
