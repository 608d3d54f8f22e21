/*
 * Holds the LiveData for a coin lottery's detail, its latest draw and its draw history. Each
 * public method only launches a coroutine in viewModelScope, so the work ends with the ViewModel,
 * and calls the matching request function. The current data is read from the LiveData at call time
 * and passed along.
 */
package com.alnonia.module_member.main2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.CurrencyRepository
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.game.Item
import rdc.live.coremodel.datamodel.http.entities.member.game.LotteryBean

/** A coin-market lottery: its detail, the polling for its last draw and its draw history (the requests are in this package's files). */
class CurrencyDetailViewModel : ViewModel() {
    val currencyLiveData = MutableLiveData<DataState<LotteryBean>>()
    /**
     * The payload type is nullable, so this LiveData can also be set to null.
     */
    val currencyLastLiveData = MutableLiveData<DataState<LotteryBean>?>()
    val historyLiveData = MutableLiveData<DataState<List<Item>>>()

    /**
     * History paging position, starting at 1; the page size comes from CurrencyRepository.
     */
    var mCurrentPage = 1
    val mPageSize = CurrencyRepository.HISTORY_PAGE_SIZE

    /** The wait between two polls for the last draw. */
    var mDelay = 5000L

    fun requestCurrencyDetail(id: String) {
        // With no detail loaded yet, a fresh LotteryBean() is passed. The coroutine's own scope is
        // passed along as well.
        viewModelScope.launch { requestCurrencyDetailRequest(this, id, currencyLiveData.value?.data ?: LotteryBean()) }
    }

    fun requestCurrencyLast(issue: String, id: String, delay: Long) {
        viewModelScope.launch { requestCurrencyLastRequest(issue, id, delay) }
    }

    fun refreshHistory(id: String) {
        viewModelScope.launch { refreshHistoryRequest(id, historyLiveData.value?.data ?: emptyList()) }
    }

    fun loadMoreHistory(id: String) {
        viewModelScope.launch { loadMoreHistoryRequest(historyLiveData.value?.data ?: emptyList(), id) }
    }
}
