/*
 * Pages through bet records for one status tab and date range, and publishes each load as a
 * DataState; the sums go to totalLiveData. A refresh cancels both running jobs and starts the
 * totals request next to the page-1 request; page is reset to 1 only on success. A load-more asks
 * for page + 1 and advances page only on success, appending to the list held when it was called. A
 * page counts as "more to come" only when it came back full, with 20 items.
 */
package com.alnonia.module_member.lottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.Total188Bean
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.CoinTypeBean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The lottery (and sport lottery) bet records in pages of 20, and their totals. */
class LotteryHistoryViewModel : ViewModel() {
    val orderListLiveData = MutableLiveData<DataState<List<BetRecordBean>>>()
    val totalLiveData = MutableLiveData<Total188Bean?>()
    /**
     * Public, so the screen can cancel or check a running refresh. The totals request is its child
     * coroutine and is cancelled with it.
     */
    var mJobRefresh: Job? = null
    private var mJobMore: Job? = null
    private var page = 0

    /** Page [page] of the bets of status tab [type] between the dates, of sport ([isSport]) or lottery [lotteryId], in [coin]. */
    private fun request(path: String, type: Int, startDate: String, endDate: String, isSport: Boolean, lotteryId: Int,
                        coin: CoinTypeBean?, page: Int) = RxHttp.get(path).add("type", type).add("startDate", startDate)
        .add("endDate", endDate).add("isSport", isSport).add("lotteryId", lotteryId).add("coinType", coin?.id)
        .add("currentPage", page).add("pageSize", PAGE_SIZE)

    /** Reloads page 1 and the totals. */
    fun refreshOrderList(type: Int, startDate: String, endDate: String, isSport: Boolean, lotteryId: Int, coin: CoinTypeBean?) {
        // Snapshot of the list shown now, carried by Start and FailRefresh so the old records stay
        // on screen while loading or after an error.
        val old = orderListLiveData.value?.data ?: emptyList()
        mJobRefresh?.cancel()
        // A load-more still in flight is cancelled too, so a page from the old filters is not
        // appended after the new page 1 arrives.
        mJobMore?.cancel()
        mJobRefresh = viewModelScope.launch {
            // Child coroutine: the totals load in parallel with the list. A failure there has no
            // handler and leaves totalLiveData as it was.
            launch {
                request(ApiUrl.Game.orderTotal, type, startDate, endDate, isSport, lotteryId, coin, 1)
                    .toAwait(BaseRxHttp.wrapResponseLiveParser<Total188Bean>(javaTypeOf<Total188Bean>()))
                    .awaitResult { totalLiveData.value = it }
            }
            orderListLiveData.value = DataState.Start(old)
            request(ApiUrl.Game.orderList, type, startDate, endDate, isSport, lotteryId, coin, 1)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<BetRecordBean>>(javaTypeOf<List<BetRecordBean>>()))
                .awaitResult {
                    // page moves only on success, so a failed refresh keeps the old paging
                    // position.
                    page = 1
                    // Example: 20 records give hasMore true; 7 give false, which ends paging.
                    orderListLiveData.value = DataState.SuccessRefresh(it, it.size == PAGE_SIZE)
                }.onFailure { orderListLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /** Loads the next page. */
    fun loadMoreOrderList(type: Int, startDate: String, endDate: String, isSport: Boolean, lotteryId: Int, coin: CoinTypeBean?) {
        val old = orderListLiveData.value?.data ?: emptyList()
        // A cancelled load (for example, by a refresh) still posts FailMore with the old list, but
        // with a null error, so the screen can stop its loading footer without showing a message.
        mJobMore = viewModelScope.launch {
            // Example: after a refresh page is 1, so this asks for page 2, and page becomes 2 only
            // once that succeeds.
            request(ApiUrl.Game.orderList, type, startDate, endDate, isSport, lotteryId, coin, page + 1)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<BetRecordBean>>(javaTypeOf<List<BetRecordBean>>()))
                .awaitResult {
                    page++
                    orderListLiveData.value = DataState.SuccessMore(it, old + it, it.size == PAGE_SIZE)
                }.onFailure { orderListLiveData.value = DataState.FailMore(old, it.takeUnless { e -> e is CancellationException }) }
        }
    }

    companion object {
        /**
         * Sent as pageSize, and compared with each page's size to decide whether more pages exist.
         */
        private const val PAGE_SIZE = 20
    }
}
