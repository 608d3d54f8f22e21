/*
 * Loads two lists for the picture library into DataState LiveData: a lottery's categories for one
 * colour kind, and a lottery's series for one year. Each request first posts Start with the data
 * already held, so the screen keeps showing it while loading. It then posts SuccessRefresh with
 * the new list, or FailRefresh with the old data and the error.
 */
package com.alnonia.module_member.main3.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.zdr.ZdrTuKuSeriesBean
import com.alnonia.module_member.bean.net.zdr.ZdrYearSeriesBean
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The picture library's categories of a lottery, and its picture series of a year. */
class HotZdrViewModel : ViewModel() {
    /**
     * Private and mutable; the screen reads it as read-only LiveData through
     * getTukuSeriesLiveData.
     */
    private val tukuSeriesLiveData = MutableLiveData<DataState<List<ZdrTuKuSeriesBean>>>()

    fun getTukuSeriesLiveData(): LiveData<DataState<List<ZdrTuKuSeriesBean>>> = tukuSeriesLiveData

    /** [isColor]: the colour pictures' categories instead of the black-and-white ones. */
    fun requestTukuSeries(loId: String, isColor: Boolean) {
        // The held data is kept so both the loading state and the failure state can still show it.
        val old = tukuSeriesLiveData.value?.data
        tukuSeriesLiveData.value = DataState.Start(old)
        viewModelScope.launch {
            // The colour flag is sent as 1 or 0. Before posting, any row whose loId is null is
            // given the requested loId, so every category carries its lottery.
            RxHttp.get(ApiUrl.Zdr.tukuSeries).add("lotteryId", loId).add("color", if (isColor) 1 else 0)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<ZdrTuKuSeriesBean>>(javaTypeOf<List<ZdrTuKuSeriesBean>>()))
                .awaitResult { list -> tukuSeriesLiveData.value = DataState.SuccessRefresh(list.onEach { it.loId = it.loId ?: loId }, false) }
                .onFailure { tukuSeriesLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /**
     * Exposed directly as MutableLiveData holding a MutableList, unlike the categories.
     */
    val tukuSeriesByYearLiveData = MutableLiveData<DataState<MutableList<ZdrYearSeriesBean>>>()

    /** The picture series of lottery [loId] in [year] (e.g. "2024"). */
    fun requestTukuSeriesByYear(loId: String, year: String) {
        // Same pattern as the categories: the held series stay visible through Start and
        // FailRefresh.
        val old = tukuSeriesByYearLiveData.value?.data
        tukuSeriesByYearLiveData.value = DataState.Start(old)
        viewModelScope.launch {
            // The year is sent as given. Success posts with false in the second place, the slot
            // that SportHistoryViewModel fills with its more-pages flag.
            RxHttp.get(ApiUrl.Zdr.tukuSeriesByYear).add("lotteryId", loId).add("year", year)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<MutableList<ZdrYearSeriesBean>>(javaTypeOf<MutableList<ZdrYearSeriesBean>>()))
                .awaitResult { tukuSeriesByYearLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { tukuSeriesByYearLiveData.value = DataState.FailRefresh(old, it) }
        }
    }
}
