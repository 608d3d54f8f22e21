/*
 * Builds coin-market lottery requests as Await values and unwraps the envelope's data; every
 * history page has the fixed size HISTORY_PAGE_SIZE.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.CurrencyBean
import com.cv.impl.api.ApiUrl
import rdc.live.coremodel.datamodel.http.entities.member.game.Item
import rdc.live.coremodel.datamodel.http.entities.member.game.LotteryBean
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** The coin-market lotteries. */
object CurrencyRepository : BaseRepository() {
    /**
     * Sent as pageSize on every history call; callers cannot change it.
     */
    const val HISTORY_PAGE_SIZE = 20

    /**
     * Fetches all the coin-market lotteries.
     */
    fun getCurrencyList(): Await<List<CurrencyBean>> = RxHttp.get(ApiUrl.Currency.list)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<CurrencyBean>>()))

    /**
     * Fetches the current issue and the last draw of lottery [id], sent as lotteryId.
     */
    fun getCurrencyInfo(id: String): Await<LotteryBean> = RxHttp.get(ApiUrl.Currency.info).add("lotteryId", id)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<LotteryBean>()))

    /** A page of draws, newest first; with [maxIssue], the page starting at that issue. */
    fun getCurrencyHistory(id: String, maxIssue: String? = null): Await<List<Item>> = RxHttp.get(ApiUrl.Currency.history)
        .add("lotteryId", id).add("pageSize", HISTORY_PAGE_SIZE).apply { if (maxIssue != null) add("maxIssue", maxIssue) }
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<Item>>()))

    /** The draw of [issue]; its lotteryNo stays blank until drawn. */
    fun getCurrencyLastNumber(issue: String, id: String): Await<LotteryBean> = RxHttp.get(ApiUrl.Currency.lastNumber)
        .add("issue", issue).add("lotteryId", id)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<LotteryBean>()))
}
