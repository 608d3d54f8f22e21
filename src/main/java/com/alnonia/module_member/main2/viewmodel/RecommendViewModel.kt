package com.alnonia.module_member.main2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The recommendation data of the home pages. Minimal version (banners) for ExpertRankingFragment; main2 writes it. */
class RecommendViewModel : ViewModel() {

    val bannerLiveData = MutableLiveData<DataState<List<Banner.Data>>>()

    /** Reads every banner; the page picks those of its position. */
    fun requestBanner() {
        viewModelScope.launch {
            val old = bannerLiveData.value?.data ?: emptyList()
            RxHttp.get(ApiUrl.Member.banner)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<Banner.Data>>(javaTypeOf<List<Banner.Data>>()))
                .awaitResult { bannerLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { bannerLiveData.value = DataState.FailRefresh(old, it) }
        }
    }
}
