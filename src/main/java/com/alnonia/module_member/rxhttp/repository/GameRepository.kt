/*
 * Two private builders serve six platforms. history and total insert the platform code (188, im,
 * bbin, fb, sb, pm) into the ApiUrl.Game path with format, then add the same filters, so each
 * public function only picks a code and, for histories, the type to parse. The list type is passed
 * as a Type because T is erased at run time; javaTypeOf builds it from the reified argument at
 * each call site. Histories page 20 rows by default, while totals send currentPage but no
 * pageSize.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.History188Bean
import com.alnonia.module_member.bean.net.HistoryBBinBean
import com.alnonia.module_member.bean.net.HistoryFbBean
import com.alnonia.module_member.bean.net.HistoryImBean
import com.alnonia.module_member.bean.net.HistoryPmBean
import com.alnonia.module_member.bean.net.HistorySbBean
import com.alnonia.module_member.bean.net.Total188Bean
import com.cv.impl.api.ApiUrl
import java.lang.reflect.Type
import rdc.live.coremodel.datamodel.http.entities.member.game.GameHotBean
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** Game platform requests: the sport bet histories and their totals, and the hot games. */
object GameRepository : BaseRepository() {

    /** One page of [platform]'s bets of [status] (0 all, 1 settled, 2 unsettled) between the dates. */
    private fun <T> history(platform: String, type: Type, status: Int, page: Int, startDate: String, endDate: String,
                            pageSize: Int): Await<T> = RxHttp.get(ApiUrl.Game.history.format(platform))
        .add("status", status).add("currentPage", page).add("pageSize", pageSize)
        .add("startDate", startDate).add("endDate", endDate)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(type))

    /**
     * Sums the bets for the same filters as a history page. The answer is parsed as Total188Bean
     * for every platform, so all platforms share that shape.
     */
    private fun total(platform: String, status: Int, page: Int, startDate: String, endDate: String): Await<Total188Bean> =
        RxHttp.get(ApiUrl.Game.total.format(platform)).add("status", status).add("currentPage", page)
            .add("startDate", startDate).add("endDate", endDate)
            .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<Total188Bean>()))

    /**
     * The getHistory functions differ only in their code and bean: getHistoryIm(1, 2, a, b) asks
     * the im path for page 2 of settled bets between a and b, 20 per page.
     */
    fun getHistory188(status: Int, page: Int, startDate: String, endDate: String, pageSize: Int = 20): Await<List<History188Bean>> =
        history("188", javaTypeOf<List<History188Bean>>(), status, page, startDate, endDate, pageSize)

    fun getHistoryIm(status: Int, page: Int, startDate: String, endDate: String, pageSize: Int = 20): Await<List<HistoryImBean>> =
        history("im", javaTypeOf<List<HistoryImBean>>(), status, page, startDate, endDate, pageSize)

    fun getHistoryBbin(status: Int, page: Int, startDate: String, endDate: String, pageSize: Int = 20): Await<List<HistoryBBinBean>> =
        history("bbin", javaTypeOf<List<HistoryBBinBean>>(), status, page, startDate, endDate, pageSize)

    fun getHistoryFb(status: Int, page: Int, startDate: String, endDate: String, pageSize: Int = 20): Await<List<HistoryFbBean>> =
        history("fb", javaTypeOf<List<HistoryFbBean>>(), status, page, startDate, endDate, pageSize)

    fun getHistorySb(status: Int, page: Int, startDate: String, endDate: String, pageSize: Int = 20): Await<List<HistorySbBean>> =
        history("sb", javaTypeOf<List<HistorySbBean>>(), status, page, startDate, endDate, pageSize)

    fun getHistoryPm(status: Int, page: Int, startDate: String, endDate: String, pageSize: Int = 20): Await<List<HistoryPmBean>> =
        history("pm", javaTypeOf<List<HistoryPmBean>>(), status, page, startDate, endDate, pageSize)

    /**
     * Totals by platform: getTotalFb(0, 1, a, b) gives the sums of all fb bets between a and b.
     */
    fun getTotal188(status: Int, page: Int, startDate: String, endDate: String) = total("188", status, page, startDate, endDate)
    fun getTotalIm(status: Int, page: Int, startDate: String, endDate: String) = total("im", status, page, startDate, endDate)
    fun getTotalBbin(status: Int, page: Int, startDate: String, endDate: String) = total("bbin", status, page, startDate, endDate)
    fun getTotalFb(status: Int, page: Int, startDate: String, endDate: String) = total("fb", status, page, startDate, endDate)
    fun getTotalSb(status: Int, page: Int, startDate: String, endDate: String) = total("sb", status, page, startDate, endDate)
    /**
     * Adding a platform means adding a code to both the history and the total functions.
     */
    fun getTotalPm(status: Int, page: Int, startDate: String, endDate: String) = total("pm", status, page, startDate, endDate)

    /** The address of BBIN's page of bet [wagersId]. */
    fun getBbinDetailUrl(wagersId: String): Await<String> = RxHttp.get(ApiUrl.Game.bbinDetailUrl).add("wagersId", wagersId)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<String>()))

    /** The hot games, [pageCount] pages of them. */
    fun getHotGames(pageCount: Int): Await<List<GameHotBean>> = RxHttp.get(ApiUrl.Game.hotGames).add("pageCount", pageCount)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<GameHotBean>>()))
}
