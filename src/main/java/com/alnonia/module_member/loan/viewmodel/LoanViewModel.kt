/*
 * Wraps two loan requests in viewModelScope: the rules are handed to a callback, and a loan
 * request is returned as a LiveData.
 */
package com.alnonia.module_member.loan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.bean.net.loan.BorrowingBean
import com.alnonia.module_member.bean.response.BaseResponse
import com.alnonia.module_member.rxhttp.repository.LoanRepository
import kotlinx.coroutines.launch
import com.alnonia.module_member.bean.net.loan.LoanExplainBean
import com.cv.impl.api.ApiUrl
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

class LoanViewModel : ViewModel() {

    /** The loan rules; null when they cannot be read. */
    fun getLoanExplain(callback: (LoanExplainBean?) -> Unit) {
        viewModelScope.launch {
            // A GET request parsed by the live response parser; success and failure both end in
            // callback, with null on failure.
            RxHttp.get(ApiUrl.Loan.explain)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<LoanExplainBean>(javaTypeOf<LoanExplainBean>()))
                .awaitResult { callback(it) }.onFailure { callback(null) }
        }
    }

    /** The answer to one loan request; a failed request gives code -1 with the failure's message. */
    fun borrowing(amount: String): LiveData<BaseResponse<BorrowingBean>> {
        // A new LiveData on each call, so only the caller that made this request sees its answer.
        val result = MutableLiveData<BaseResponse<BorrowingBean>>()
        viewModelScope.launch {
            runCatching { LoanRepository.borrowing(amount).await() }
                .onSuccess { result.value = it }
                .onFailure { result.value = BaseResponse<BorrowingBean>().apply { code = -1; msg = it.message } }
        }
        return result
    }
}
