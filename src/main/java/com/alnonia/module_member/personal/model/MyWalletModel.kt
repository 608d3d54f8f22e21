/*
 * Loads wallet lists, adds wallets and reads the account sums through RxHttp. Each request is
 * launched in viewModelScope, so it is cancelled when the view model is cleared. The two list
 * calls share walletListData, so whichever answer arrives last is the one shown. Each add call
 * gives its caller a LiveData of its own, and the sums pass through accountInfoLiveData as
 * DataState steps.
 */
package com.alnonia.module_member.personal.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.AccountBean
import com.alnonia.module_member.bean.response.BaseResponse
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The crypto wallets: their types, the user's list, and adding one; and the wallet's sums. */
class MyWalletModel : ViewModel() {

    /** The last list read (wallet types or the user's wallets); null when it could not be read. */
    val walletListData = MutableLiveData<MutableList<NumberMoneyType>?>()

    fun getWalletList() = loadList(ApiUrl.Member.walletTypeList)

    /**
     * Writes the same LiveData as getWalletList, so if both are called, the later answer
     * overwrites the earlier one.
     */
    fun getMyWalletList() = loadList(ApiUrl.Member.walletList)

    /**
     * wrapResponseLiveParser hands back the envelope's data as the list. Any failure, whether
     * network or parsing, posts null instead of keeping the previous list.
     */
    private fun loadList(path: String) {
        viewModelScope.launch {
            RxHttp.get(path)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<MutableList<NumberMoneyType>>(javaTypeOf<MutableList<NumberMoneyType>>()))
                .awaitResult { walletListData.value = it }.onFailure { walletListData.value = null }
        }
    }

    /** Adds a wallet; the answer's envelope (its msg tells success), or null when the request failed. */
    fun saveWalletInfo(typeId: String, address: String, remark: String): LiveData<BaseResponse<Any>?> {
        // A new LiveData is made for every call, so an observer sees only its own answer. It stays
        // empty until the request ends.
        val result = MutableLiveData<BaseResponse<Any>?>()
        viewModelScope.launch {
            RxHttp.postForm(ApiUrl.Member.saveWallet).add("typeId", typeId).add("address", address).add("remark", remark)
                .toAwait(BaseRxHttp.wrapResponseOtherParser<BaseResponse<Any>>(javaTypeOf<BaseResponse<Any>>()))
                .awaitResult { result.value = it }.onFailure { result.value = null }
        }
        return result
    }

    /** The wallet's sums: Start, then SuccessRefresh with the answer, or FailRefresh keeping the last one. */
    val accountInfoLiveData = MutableLiveData<DataState<BaseResponse<AccountBean>?>>()

    fun getBaoBiaoAll() {
        // The previous answer is kept so that Start, and any later failure, still carry it to the
        // observers.
        val old = accountInfoLiveData.value?.data
        // Posted on the calling thread before the launch, so observers see Start before any
        // result.
        accountInfoLiveData.value = DataState.Start(old)
        viewModelScope.launch {
            RxHttp.get(ApiUrl.Member.baoBiaoAll)
                .toAwait(BaseRxHttp.wrapResponseOtherParser<BaseResponse<AccountBean>>(javaTypeOf<BaseResponse<AccountBean>>()))
                .awaitResult {
                    // A code other than 200 counts as a failure with no exception: code 500 yields
                    // FailRefresh(old, null), while a thrown error yields FailRefresh(old, error).
                    accountInfoLiveData.value = if (it.code == 200) DataState.SuccessRefresh(it, false) else DataState.FailRefresh(old, null)
                }.onFailure { accountInfoLiveData.value = DataState.FailRefresh(old, it) }
        }
    }
}
