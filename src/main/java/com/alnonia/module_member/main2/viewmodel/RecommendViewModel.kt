/*
 * Loads the four blocks of the home page independently, each in its own coroutine, with one
 * pattern. First it keeps the list shown now. It reacts when the request starts, then publishes
 * SuccessRefresh with the new list or FailRefresh with the kept one. None of them pages, so every
 * success carries hasMore false. runCatching turns any exception from await into the failure
 * branch.
 */
package com.alnonia.module_member.main2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.CurrencyBean
import com.alnonia.module_member.rxhttp.repository.CurrencyRepository
import com.alnonia.module_member.rxhttp.repository.RecommendRepository
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import rdc.live.coremodel.datamodel.http.entities.member.LotteryHot
import rdc.live.coremodel.datamodel.http.entities.member.Notice
import rdc.live.coremodel.livedata.AppLiveData
import rxhttp.onStart

/** The home page's recommendations: banners, the notice marquee, the coin market and the hot lotteries. */
class RecommendViewModel : ViewModel() {

    val bannerLiveData = MutableLiveData<DataState<List<Banner.Data>>>()
    val marqueeLiveData = MutableLiveData<DataState<MutableList<Notice.Data>>>()
    val currencyLiveData = MutableLiveData<DataState<List<CurrencyBean>>>()
    val hotCpLiveData = MutableLiveData<DataState<List<LotteryHot.DataNoParcelable>>>()

    /** The banners; they are also kept app-wide (AppLiveData.getBannerLiveData) for the floating ones. */
    fun requestBanner() {
        viewModelScope.launch {
            val old = bannerLiveData.value?.data ?: emptyList()
            // publishBannerStart is handed this ViewModel and the kept list when the request
            // begins, through onStart.
            runCatching { RecommendRepository.getBanner().onStart { publishBannerStart(this@RecommendViewModel, old) }.await() }
                .onSuccess {
                    // The app-wide copy is written only on success and before the page's own
                    // state, so a failure leaves the floating banners as they were.
                    AppLiveData.getBannerLiveData().value = it
                    bannerLiveData.value = DataState.SuccessRefresh(it, false)
                }.onFailure { bannerLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /** The notices of [type] for the marquee. */
    fun requestMarquee(type: Int) {
        viewModelScope.launch {
            // Unlike the other blocks, the kept list may be null, so before the first success
            // Start and FailRefresh carry no data.
            val old = marqueeLiveData.value?.data
            runCatching { RecommendRepository.getNotice(type).onStart { marqueeLiveData.value = DataState.Start(old) }.await() }
                .onSuccess { marqueeLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { marqueeLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /**
     * Takes no parameters, so each call reloads the same coin list; publishCurrencyStart gets the
     * kept list when the request starts.
     */
    fun requestCurrency() {
        viewModelScope.launch {
            val old = currencyLiveData.value?.data ?: emptyList()
            runCatching { CurrencyRepository.getCurrencyList().onStart { publishCurrencyStart(this@RecommendViewModel, old) }.await() }
                .onSuccess { currencyLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { currencyLiveData.value = DataState.FailRefresh(old, it) }
        }
    }

    /**
     * The hot lotteries; the start hook here is publishHotLotteryStart, given this ViewModel and
     * the kept list.
     */
    fun requestHotLottery() {
        viewModelScope.launch {
            val old = hotCpLiveData.value?.data ?: emptyList()
            runCatching { RecommendRepository.getHotLottery().onStart { publishHotLotteryStart(this@RecommendViewModel, old) }.await() }
                .onSuccess { hotCpLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { hotCpLiveData.value = DataState.FailRefresh(old, it) }
        }
    }
}
