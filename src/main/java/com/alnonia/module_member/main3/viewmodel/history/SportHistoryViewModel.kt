/*
 * Shares paging for the sport history pages: a subclass supplies the page and total requests, and
 * this class posts their results as DataState to historyLiveData and totalLiveData. refreshList
 * cancels any running refresh and load-more, then loads the totals in a child coroutine alongside
 * page 1. loadMoreList asks for mCurrentPage + 1 and appends the result. Because mCurrentPage
 * becomes 1 only when page 1 arrives, loading more before any refresh asks for page 1.
 */
package com.alnonia.module_member.main3.viewmodel.history

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.Total188Bean
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.wrapper.coroutines.Await

/**
 * A sport platform's bet history: page 1 with the totals (refreshList), then the next pages of 20 (loadMoreList).
 * A full page means more may follow.
 */
abstract class SportHistoryViewModel<T : Any> : ViewModel() {
    val historyLiveData = MutableLiveData<DataState<List<T>>>()
    val totalLiveData = MutableLiveData<DataState<Total188Bean>>()

    /** The refresh running now. */
    var mJobRefresh: Job? = null
    private var mJobMore: Job? = null

    /** The last page loaded. */
    var mCurrentPage = 0

    /**
     * Whether more pages follow is judged by comparing each page's size with PAGE_SIZE.
     */
    protected abstract fun history(status: Int, page: Int, startDate: String, endDate: String): Await<List<T>>
    protected abstract fun total(status: Int, startDate: String, endDate: String): Await<Total188Bean>

    /** The rows that stand before page 1 (none here). */
    protected open fun head(): List<T> = emptyList()

    /** Reloads page 1 and the totals; [reset] first empties the list (so its loading row shows). */
    fun refreshList(status: Int, startDate: String, endDate: String, reset: Boolean) {
        // With reset the list starts empty, so both Start and a failure show no rows; otherwise
        // the current rows stay visible.
        val old = if (reset) emptyList() else historyLiveData.value?.data ?: emptyList()
        // Cancelling both jobs keeps a late answer for older filters from being posted over the
        // new one.
        mJobRefresh?.cancel()
        mJobMore?.cancel()
        mJobRefresh = viewModelScope.launch {
            // The totals run in a child of mJobRefresh, so the same cancel stops them, and they do
            // not wait for page 1.
            launch {
                val oldTotal = totalLiveData.value?.data
                // As with the list, the old totals stay visible while loading and after a failure.
                totalLiveData.value = DataState.Start(oldTotal)
                total(status, startDate, endDate).awaitResult { totalLiveData.value = DataState.SuccessRefresh(it, false) }
                    .onFailure { totalLiveData.value = DataState.FailRefresh(oldTotal, it) }
            }
            historyLiveData.value = DataState.Start(old)
            history(status, 1, startDate, endDate).awaitResult {
                mCurrentPage = 1
                // head() rows go before page 1 only. A full page of 20 rows sets the more-pages
                // flag true; a page of 13 sets it false.
                historyLiveData.value = DataState.SuccessRefresh(head() + it, it.size == PAGE_SIZE)
            }.onFailure { historyLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /** Loads the page after the last one and adds it to the list. */
    fun loadMoreList(status: Int, startDate: String, endDate: String) {
        // The rows are captured now, and the new page is appended to them.
        val old = historyLiveData.value?.data ?: emptyList()
        mJobMore = viewModelScope.launch {
            // A load cancelled by a refresh posts FailMore with a null error; any other error is
            // passed on.
            history(status, mCurrentPage + 1, startDate, endDate).awaitResult {
                // The page count advances only on success, so a failed load asks for the same page
                // next time.
                mCurrentPage++
                historyLiveData.value = DataState.SuccessMore(it, old + it, it.size == PAGE_SIZE)
            }.onFailure { historyLiveData.value = DataState.FailMore(old, it.takeUnless { e -> e is CancellationException }) }
        }
    }

    companion object {
        /**
         * The page length used to judge whether more pages follow.
         */
        const val PAGE_SIZE = 20
    }
}
