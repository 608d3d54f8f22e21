/*
 * Loads one order's detail and cancels an order, each reported through its own LiveData. Each
 * LiveData goes to Start(null) before its request, then to SuccessRefresh or FailRefresh with no
 * earlier data kept. The detail is a GET with the order id as a query parameter; the cancel is a
 * JSON POST whose body carries the id.
 */
package com.alnonia.module_member.main2.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.SportOrderDetailBean
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** A sport-lottery order: its detail, and cancelling it. */
class SportOrderViewModel : ViewModel() {
    val orderLiveData = MutableLiveData<DataState<SportOrderDetailBean>>()
    val cancelLiveData = MutableLiveData<DataState<Any?>>()

    fun orderDetail(orderId: String) {
        viewModelScope.launch {
            // Start(null) drops the previous order, so no stale detail is shown while a new id
            // loads.
            orderLiveData.value = DataState.Start(null)
            RxHttp.get(ApiUrl.Sport.orderDetail).add("orderId", orderId)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<SportOrderDetailBean>(javaTypeOf<SportOrderDetailBean>()))
                .awaitResult { orderLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { orderLiveData.value = DataState.FailRefresh(null, it) }
        }
    }

    fun orderCancel(orderId: String) {
        viewModelScope.launch {
            cancelLiveData.value = DataState.Start(null)
            // The reply is parsed as Any?, so success carries whatever body came back, possibly
            // null. Observers should take the state, not the payload, as the outcome.
            RxHttp.postJson(ApiUrl.Sport.orderCancel).add("orderId", orderId)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<Any?>(javaTypeOf<Any>()))
                .awaitResult { cancelLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { cancelLiveData.value = DataState.FailRefresh(null, it) }
        }
    }
}
