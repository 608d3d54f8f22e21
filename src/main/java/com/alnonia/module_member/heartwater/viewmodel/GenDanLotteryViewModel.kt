/*
 * Reads the full lottery data on each initFullData call. It posts the data as a list of series
 * paired with their lotteries, going through Start and then success or failure as DataState.
 */
package com.alnonia.module_member.heartwater.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.CPRepository
import com.cv.impl.bean.FullDataLottery
import kotlinx.coroutines.launch
import rxhttp.onStart

/** The lotteries one may push a plan on, by series (the app's full lottery data). */
class GenDanLotteryViewModel : ViewModel() {

    /** A lottery series, named. */
    class Series(val name: String, val seriesTag: String?)

    val fullDataListLiveData = MutableLiveData<DataState<List<Pair<Series, List<FullDataLottery>>>>>()

    fun initFullData() {
        viewModelScope.launch {
            // A null series name becomes empty text and a null lottery list becomes an empty list,
            // so every series is kept, even one with no lotteries.
            runCatching { CPRepository.getFullData().onStart { fullDataListLiveData.value = DataState.Start(null) }.await() }
                .onSuccess { all ->
                    fullDataListLiveData.value = DataState.SuccessRefresh(
                        all.map { Series(it.seriesName.orEmpty(), it.seriesTag) to it.lottery.orEmpty() }, false)
                }
                .onFailure { fullDataListLiveData.value = DataState.FailRefresh(null, it) }
        }
    }
}
