/*
 * Loads two paged lists for a lottery's history sheet and posts each as a DataState: today's bets,
 * read together with their totals, and past draws. Each list keeps its own page number. A refresh
 * resets it to 1, and a load-more advances it only after success, so a failed page is asked for
 * again next time. On failure the old rows are kept in the posted state.
 */
package com.alnonia.module_member.buycp.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.TodayOrderTotalBean
import com.alnonia.module_member.rxhttp.repository.CPRepository
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean
import rdc.live.coremodel.datamodel.http.entities.member.game.Item

/** A lottery's lists in pages of [PAGE_SIZE]: today's bets (with their totals) and the draw history. */
class CPHistoryViewModel : ViewModel() {
    val orderLiveData = MutableLiveData<DataState<List<BetRecordBean>>>()
    val totalLiveData = MutableLiveData<TodayOrderTotalBean?>()
    val historyLiveData = MutableLiveData<DataState<List<Item>>>()
    /**
     * The last page loaded successfully; the next load-more asks for this page plus one.
     */
    private var mOrderPage = 1
    private var mHistoryPage = 1

    /** Today's bets of lottery [cpId] of kind [type] (0 all, 1 settled, 2 unsettled), first page; [showStart]:
     * Start is sent first (the list shows loading). The totals are read too. */
    fun refreshTodayOrderList(cpId: String, type: Int, showStart: Boolean) = viewModelScope.launch {
        // Taken before the request so that a failure can post the list as it was.
        val old = orderLiveData.value?.data
        if (showStart) orderLiveData.value = DataState.Start(old)
        runCatching { CPRepository.getTodayOrders(cpId, type, 1, PAGE_SIZE).await() }.onSuccess {
            mOrderPage = 1
            // A full page means more may follow: 20 rows set the more flag and 19 clear it. A last
            // page of exactly 20 shows more once, and the next load then returns empty.
            orderLiveData.value = DataState.SuccessRefresh(it, it.size >= PAGE_SIZE)
        }.onFailure { orderLiveData.value = DataState.FailRefresh(old, it) }
        // The totals are read after the list, whatever the list's outcome, and a failure leaves
        // the old totals in place.
        runCatching { CPRepository.getTodayTotal(cpId, type).await() }.onSuccess { totalLiveData.value = it }
    }

    fun loadMoreTodayOrderList(cpId: String, type: Int) = viewModelScope.launch {
        val old = orderLiveData.value?.data.orEmpty()
        runCatching { CPRepository.getTodayOrders(cpId, type, mOrderPage + 1, PAGE_SIZE).await() }.onSuccess {
            mOrderPage++
            orderLiveData.value = DataState.SuccessMore(it, old + it, it.size >= PAGE_SIZE)
        }.onFailure { orderLiveData.value = DataState.FailMore(old, it) }
    }

    /** The draws of lottery [cpId] of series [seriesTag], first page. */
    fun refreshHistory(seriesTag: String, cpId: String) = viewModelScope.launch {
        val old = historyLiveData.value?.data
        // Unlike the bets list, the draw history always posts Start before loading.
        historyLiveData.value = DataState.Start(old)
        runCatching { CPRepository.getHistory(seriesTag, cpId, 1, PAGE_SIZE).await() }.onSuccess {
            mHistoryPage = 1
            historyLiveData.value = DataState.SuccessRefresh(it, it.size >= PAGE_SIZE)
        }.onFailure { historyLiveData.value = DataState.FailRefresh(old, it) }
    }

    fun loadMoreHistory(seriesTag: String, cpId: String) = viewModelScope.launch {
        val old = historyLiveData.value?.data.orEmpty()
        runCatching { CPRepository.getHistory(seriesTag, cpId, mHistoryPage + 1, PAGE_SIZE).await() }.onSuccess {
            mHistoryPage++
            historyLiveData.value = DataState.SuccessMore(it, old + it, it.size >= PAGE_SIZE)
        }.onFailure { historyLiveData.value = DataState.FailMore(old, it) }
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
