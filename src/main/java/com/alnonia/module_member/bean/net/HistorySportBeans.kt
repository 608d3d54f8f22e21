/*
 * HistorySportBetBean carries the fields that every sport platform's bet shares, and each subclass
 * adds the fields its platform sends. HistoryOrderBean wraps any one order for the service page.
 * Raw JSON strings sit next to the typed fields that hold their parsed form.
 */
package com.alnonia.module_member.bean.net

/** One bet of a sport platform's history: the order, when, the match, what was bet, the stake, the result. */
open class HistorySportBetBean {
    var orderNo: String? = null
    var betTime: String? = null
    var matchName: String? = null
    var betContent: String? = null
    var betAmount: String? = null
    var winAmount: String? = null
    var statusName: String? = null
}

/** A bet of 188 sport. */
class History188Bean : HistorySportBetBean()

/** A bet of IM sport. */
class HistoryImBean : HistorySportBetBean()

/** A bet of FB sport. */
class HistoryFbBean : HistorySportBetBean()

/** A bet of BBIN sport; its detail page is read by wagersId. */
class HistoryBBinBean : HistorySportBetBean() {
    var wagersId: String? = null
}

/** A bet of SB sport; the names come as JSON arrays of translations in strings (parsed into the 2 fields). */
class HistorySbBean : HistorySportBetBean() {
    /**
     * Each of these strings holds the JSON that the matching field ending in 2 is parsed into.
     */
    var leaguename: String? = null
    var sportname: String? = null
    var bettypename: String? = null
    var hometeamname: String? = null
    var awayteamname: String? = null
    var parlayData: String? = null
    /**
     * These lists stay null until their strings are parsed, so readers must handle null.
     */
    var leaguename2: List<HisSbNameLangBean>? = null
    var sportname2: List<HisSbNameLangBean>? = null
    var bettypename2: List<HisSbNameLangBean>? = null
    var hometeamname2: List<HisSbNameLangBean>? = null
    var awayteamname2: List<HisSbNameLangBean>? = null
    var parlayData2: List<HisSbParlayData>? = null
}

/** One translation of an SB name. */
class HisSbNameLangBean {
    var lang: String? = null
    var name: String? = null
}

/** One match of an SB parlay. */
class HisSbParlayData {
    var matchName: String? = null
    var odds: String? = null
}

/** A bet of PM sport; its matches come as a JSON array in a string (parsed into betRecordList2). */
class HistoryPmBean : HistorySportBetBean() {
    var betRecordList: String? = null
    /**
     * It is a val that starts empty, so parsed matches are added to it in place instead of
     * replacing it.
     */
    val betRecordList2: MutableList<HistoryPmItemsBean> = mutableListOf()
    var profitAmount: String? = null
}

/** One match of a PM bet, with the bet's profit and whether it is part of a parlay. */
class HistoryPmItemsBean {
    var matchName: String? = null
    var profit: String? = null
    var parlay: Boolean = false
}

/** An order handed to the service page: its kind (type), the order and the game series it belongs to. */
class HistoryOrderBean(val type: String) {
    /**
     * Declared as Any?, so a reader must check its class before using it.
     */
    var order: Any? = null
    var orderType: String? = null
}
