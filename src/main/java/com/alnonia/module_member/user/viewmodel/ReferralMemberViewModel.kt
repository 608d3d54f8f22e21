/*
 * Loads the first page of the user's referred members for a tier and a name filter, and publishes
 * it as a DataState. The screen observes getReferralMemberData and calls requestMemberList. Each
 * request posts Start, then SuccessRefresh with a has-more flag, or FailRefresh. Requests run in
 * viewModelScope, so they are cancelled when the model is cleared.
 */
package com.alnonia.module_member.user.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.ReferralTierOneMemberListBean
import com.alnonia.module_member.bean.response.BaseItemsResponse
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The members the user referred, by tier (0 all, 1 VIP1, 2 VIP2) and name. */
class ReferralMemberViewModel : ViewModel() {
    /**
     * Kept private so only this model writes it; screens read it through the LiveData returned
     * below.
     */
    private val memberData = MutableLiveData<DataState<List<ReferralTierOneMemberListBean>>>()

    fun getReferralMemberData(): LiveData<DataState<List<ReferralTierOneMemberListBean>>> = memberData

    /** The first page; [isNew] drops the rows shown (another tier or name), otherwise they stay while it loads. */
    fun requestMemberList(isNew: Boolean, level: Int, memberName: String?) {
        // When not new, the rows already shown are carried into Start and FailRefresh, so the list
        // stays on screen through a reload or a failed one.
        val old = if (isNew) null else memberData.value?.data
        memberData.value = DataState.Start(old)
        viewModelScope.launch {
            // Always asks for page 1 of PAGE_SIZE rows. A null name is sent as an empty string, so
            // the parameter is always present.
            RxHttp.get(ApiUrl.Referral.memberList).add("level", level).add("memberName", memberName.orEmpty())
                .add("pageNo", 1).add("pageSize", PAGE_SIZE)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<BaseItemsResponse<List<ReferralTierOneMemberListBean>>>(
                    javaTypeOf<BaseItemsResponse<List<ReferralTierOneMemberListBean>>>()))
                .awaitResult {
                    val rows = it.items.orEmpty()
                    // The has-more flag compares the rows received with the server's total: 20
                    // rows of 45 gives true, and 45 of 45 gives false.
                    memberData.value = DataState.SuccessRefresh(rows, rows.size < it.totalNum)
                }
                .onFailure { memberData.value = DataState.FailRefresh(old, it) }
        }
    }

    companion object {
        /**
         * The page size sent with every request; it is also what the has-more check is measured
         * against.
         */
        const val PAGE_SIZE = 20
    }
}
