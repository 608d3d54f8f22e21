package rdc.live.coremodel.datamodel.http.entities.member.game

/** One drawn issue of a lottery: its numbers [lotteryNo], comma-separated. */
class Item(
    var lotteryName: String? = null,
    var lotteryIcon: String? = null,
    var issue: String? = null,
    var lotteryNo: String? = null
)
