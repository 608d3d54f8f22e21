/*
 * Finds one coin lottery in the full series data and splits its first two play groups into two
 * LiveData lists. The search flattens every series' lotteries and takes the first with a matching
 * id. It then flattens that lottery's plays, their play classes and their groups, in order.
 */
package com.alnonia.module_member.main2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.CPRepository
import com.cv.impl.bean.FullDataAttribute
import kotlinx.coroutines.launch

/**
 * A digital coin's odds from the full data: its first play group's options (rise / fall: two to a row) and its
 * second group's (four to a row).
 */
class CurrencyChild1ViewModel : ViewModel() {
    val currencyOdds2LiveData = MutableLiveData<DataState<List<FullDataAttribute>>>()
    val currencyOdds4LiveData = MutableLiveData<DataState<List<FullDataAttribute>>>()

    fun requestCurrencyOdds(lotteryId: String) = viewModelScope.launch {
        // Example: if the coin's plays yield groups [A, B, C], the two-to-a-row list gets A's
        // attributes and the four-to-a-row list gets B's; C is dropped. A missing lottery or group
        // gives an empty list, still published as success.
        runCatching { CPRepository.getFullData().await() }.onSuccess { series ->
            val groups = series.flatMap { it.lottery.orEmpty() }.firstOrNull { it.lotteryId == lotteryId }?.play.orEmpty()
                .flatMap { it.playClass.orEmpty() }.flatMap { it.playGroup.orEmpty() }
            currencyOdds2LiveData.value = DataState.SuccessRefresh(groups.getOrNull(0)?.attribute.orEmpty(), false)
            currencyOdds4LiveData.value = DataState.SuccessRefresh(groups.getOrNull(1)?.attribute.orEmpty(), false)
        }.onFailure {
            // On failure both lists keep whatever data they showed before, with the error
            // attached.
            currencyOdds2LiveData.value = DataState.FailRefresh(currencyOdds2LiveData.value?.data, it)
            currencyOdds4LiveData.value = DataState.FailRefresh(currencyOdds4LiveData.value?.data, it)
        }
    }
}
