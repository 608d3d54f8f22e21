/*
 * Requests one page of rebates with the given filters. It posts Start, then either SuccessRefresh
 * with the whole items response or FailRefresh with the previous one, to rebateLiveData.
 */
package com.alnonia.module_member.referralbonus.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.response.BaseItemsResponse
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.RebateItemBean
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The user's commissions from referred members, by tier ("" all, "1", "2") and time range (ms, "" for none). */
class ReferralBonusViewModel : ViewModel() {
    /**
     * Each answer replaces the value, so only the latest page is held; pages are not merged here.
     */
    val rebateLiveData = MutableLiveData<DataState<BaseItemsResponse<MutableList<RebateItemBean>>>>()

    fun requestRebateList(level: String, startTime: String, endTime: String, pageNo: Int, pageSize: Int) {
        // Kept so that Start and any failure still carry the last page shown.
        val old = rebateLiveData.value?.data
        rebateLiveData.value = DataState.Start(old)
        viewModelScope.launch {
            // All five parameters are always sent, empty strings included: level "" with startTime
            // "" and endTime "" asks for every tier with no time range.
            RxHttp.get(ApiUrl.Referral.rebateList).add("level", level).add("startTime", startTime).add("endTime", endTime)
                .add("pageNo", pageNo).add("pageSize", pageSize)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<BaseItemsResponse<MutableList<RebateItemBean>>>(
                    javaTypeOf<BaseItemsResponse<MutableList<RebateItemBean>>>()))
                .awaitResult { rebateLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { rebateLiveData.value = DataState.FailRefresh(old, it) }
        }
    }
}
