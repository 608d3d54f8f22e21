/*
 * Loads the points table for a countryId into rankingData within viewModelScope, so the request
 * stops when the ViewModel is cleared.
 */
package com.alnonia.module_member.european.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.bean.net.european.EuroCupRankingBean
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The points table of a country's group. */
class EuroCupViewModel : ViewModel() {
    val rankingData = MutableLiveData<List<EuroCupRankingBean>?>()

    fun getRanking(countryId: String) {
        viewModelScope.launch {
            RxHttp.get(ApiUrl.Euro.ranking).add("countryId", countryId)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<EuroCupRankingBean>>(javaTypeOf<List<EuroCupRankingBean>>()))
                .awaitResult { rankingData.value = it }
        }
    }
}
