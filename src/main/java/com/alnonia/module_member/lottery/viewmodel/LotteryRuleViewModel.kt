/*
 * Loads the lottery series, marks the first as selected and publishes the list, then chains into
 * requestRule with that series' tag. The screen calls requestRule again when another series is
 * picked. Both steps report through ruleListLiveData. It goes to Start(null) before each request
 * and ends in SuccessRefresh with hasMore false, or in FailRefresh with no data.
 */
package com.alnonia.module_member.lottery.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.GameRuleParentBean
import com.alnonia.module_member.rxhttp.repository.CPRepository
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.FullDataSeries
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The lottery series and the rules of the one selected. */
class LotteryRuleViewModel : ViewModel() {
    val typeListLiveData = MutableLiveData<List<FullDataSeries>>()
    val ruleListLiveData = MutableLiveData<DataState<GameRuleParentBean>>()

    /** Loads the series, selects the first and requests its rules. */
    fun initRuleData() {
        ruleListLiveData.value = DataState.Start(null)
        viewModelScope.launch {
            // With an empty series list, nothing is selected and requestRule still runs with a
            // null tag, which is sent as an empty string.
            CPRepository.getFullData().awaitResult { series ->
                series.firstOrNull()?.isSel = true
                typeListLiveData.value = series
                requestRule(series.firstOrNull()?.seriesTag)
            }.onFailure { ruleListLiveData.value = DataState.FailRefresh(null, it) }
        }
    }

    fun requestRule(seriesTag: String?) {
        // Start(null) drops the previous series' rules while the new ones load.
        ruleListLiveData.value = DataState.Start(null)
        viewModelScope.launch {
            RxHttp.get(ApiUrl.Lottery.seriesRule).add("seriesTag", seriesTag.orEmpty())
                .toAwait(BaseRxHttp.wrapResponseLiveParser<GameRuleParentBean>(javaTypeOf<GameRuleParentBean>()))
                .awaitResult { ruleListLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { ruleListLiveData.value = DataState.FailRefresh(null, it) }
        }
    }
}
