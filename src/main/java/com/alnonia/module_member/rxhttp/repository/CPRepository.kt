/*
 * Each function builds an RxHttp request to a lottery endpoint and returns an Await that runs only
 * when awaited; wrapResponseLiveParser hands back the envelope's data as the typed bean or list.
 * Reads are GET requests with query parameters. bet alone posts JSON, turning each slip entry into
 * a map of its play, group and attribute tags, odds and input money under orders. Every call that
 * takes a lottery sends it as lotteryId, whatever the parameter is called (id, cpId or lotteryId).
 */
package com.alnonia.module_member.rxhttp.repository

import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.FullDataSeries
import com.cv.impl.bean.FullDataStatusSeries
import com.alnonia.module_member.bean.net.GameRuleBean
import rdc.live.common.bean.CpShoppingBean
import com.alnonia.module_member.bean.net.TodayOrderTotalBean
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean
import rdc.live.coremodel.datamodel.http.entities.member.game.Item
import rdc.live.coremodel.datamodel.http.entities.member.game.LotteryBean
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** The lottery pages' requests: play data, draw info, rules and bets. */
object CPRepository : BaseRepository() {

    /** Every series with its lotteries and their plays. */
    fun getFullData(): Await<List<FullDataSeries>> = RxHttp.get(ApiUrl.Lottery.fullData)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<FullDataSeries>>()))

    /** The lotteries' statuses by series. */
    fun getFullDataStatus(): Await<List<FullDataStatusSeries>> = RxHttp.get(ApiUrl.Lottery.fullDataStatus)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<FullDataStatusSeries>>()))

    /** The issue on sale and the last draw of lottery [id]. */
    fun getDetailInfo(id: String): Await<LotteryBean> = RxHttp.get(ApiUrl.Lottery.detailInfo).add("lotteryId", id)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<LotteryBean>()))

    /** The numbers drawn for issue [lastIssue] of lottery [lotteryId] (blank until drawn). */
    fun getLastNumber(lastIssue: String, lotteryId: String): Await<LotteryBean> = RxHttp.get(ApiUrl.Lottery.lastNumber)
        .add("issue", lastIssue).add("lotteryId", lotteryId)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<LotteryBean>()))

    /**
     * Fetches the rules of one play of one lottery, picked by its playTag.
     */
    fun getRule(lotteryId: String, playTag: String): Await<GameRuleBean> = RxHttp.get(ApiUrl.Lottery.rule)
        .add("lotteryId", lotteryId).add("playTag", playTag)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<GameRuleBean>()))

    /** Places the slip's bets on [issue]; answers the order number. */
    fun bet(lotteryId: String, issue: String, list: List<CpShoppingBean>): Await<String> =
        RxHttp.postJson(ApiUrl.Lottery.bet).add("lotteryId", lotteryId).add("issue", issue)
            .add("orders", list.map { mapOf("playTag" to it.playTag, "groupTag" to it.groupTag, "attrTag" to it.attrTag,
                "odds" to it.odds, "amount" to it.inputMoney) })
            .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<String>()))

    /** Today's bets of lottery [cpId]: [type] 0 all, 1 settled, 2 unsettled. */
    fun getTodayOrders(cpId: String, type: Int, pageNo: Int, pageSize: Int): Await<List<BetRecordBean>> =
        RxHttp.get(ApiUrl.Lottery.todayOrder).add("lotteryId", cpId).add("type", type).add("pageNo", pageNo)
            .add("pageSize", pageSize).toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<BetRecordBean>>()))

    /**
     * Fetches the sums of today's bets on lottery [cpId]. It takes the same type parameter as
     * getTodayOrders but no paging, so a single answer covers every page.
     */
    fun getTodayTotal(cpId: String, type: Int): Await<TodayOrderTotalBean> = RxHttp.get(ApiUrl.Lottery.todayTotal)
        .add("lotteryId", cpId).add("type", type)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<TodayOrderTotalBean>()))

    /** The drawn issues of lottery [cpId], newest first. */
    fun getHistory(seriesTag: String, cpId: String, pageNo: Int, pageSize: Int): Await<List<Item>> =
        RxHttp.get(ApiUrl.Lottery.history).add("seriesTag", seriesTag).add("lotteryId", cpId).add("pageNo", pageNo)
            .add("pageSize", pageSize).toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<Item>>()))
}
