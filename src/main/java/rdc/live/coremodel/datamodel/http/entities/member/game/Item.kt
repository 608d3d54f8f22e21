package rdc.live.coremodel.datamodel.http.entities.member.game

/** One drawn issue of a lottery: its numbers [lotteryNo], comma-separated, drawn at [lotteryTime]. */
class Item(
    var lotteryName: String? = null,
    var lotteryIcon: String? = null,
    var issue: String? = null,
    var lotteryNo: String? = null,
    var lotteryId: String? = null,
    var lotteryTime: String? = null
)
