/*
 * Backs the tui-dan order screens with three requests: the generic list for ListDataViewModel, an
 * expert's pending plans, and one order's detail. Each runs in viewModelScope and posts either the
 * parsed value or null, so observers treat null as failure.
 */
package com.alnonia.module_member.user.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.bean.net.tuidan.OrderResultPendingBean
import com.alnonia.module_member.bean.net.tuidan.TuiDanOrderListBean
import com.cv.impl.api.ApiUrl
import com.alnonia.module_member.bean.response.BaseItemsResponse
import kotlinx.coroutines.launch
import rdc.live.coremodel.viewmodel.ListDataViewModel
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The tui-dan order lists: params "httpUrl" names the list, the others are sent with it. */
class OrderRecordViewModel : ListDataViewModel<TuiDanOrderListBean>() {

    override fun requestDataList(params: ArrayMap<String, Any>) {
        // The "httpUrl" entry, taken as text, is the request path and is not sent as a parameter.
        val http = RxHttp.get(params["httpUrl"].toString())
        // Every other entry is sent as a request parameter: {httpUrl, pageNo=2} sends only
        // pageNo=2.
        params.filterKeys { it != "httpUrl" }.forEach { (k, v) -> http.add(k, v) }
        viewModelScope.launch {
            // A success with no items posts an empty list, which differs from the null posted on
            // failure.
            http.toAwait(BaseRxHttp.wrapResponseLiveParser<BaseItemsResponse<List<TuiDanOrderListBean>>>(
                javaTypeOf<BaseItemsResponse<List<TuiDanOrderListBean>>>()))
                .awaitResult { dataList.value = it.items.orEmpty() }
                .onFailure { dataList.value = null }
        }
    }

    /** An expert's pending plans; null when the request failed. */
    val orderResulPendingData = MutableLiveData<OrderResultPendingBean?>()

    fun getOrderResulPending(userId: String?) {
        viewModelScope.launch {
            // The user id is sent as guruId.
            RxHttp.get(ApiUrl.TuiDan.userTuiDanPending).add("guruId", userId)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<OrderResultPendingBean>(javaTypeOf<OrderResultPendingBean>()))
                .awaitResult { orderResulPendingData.value = it }
                .onFailure { orderResulPendingData.value = null }
        }
    }

    /** One order of the member's lists (published: by plan id, followed: by order number); null when it failed. */
    val orderDetailData = MutableLiveData<TuiDanOrderListBean?>()

    fun getOrderDetail(orderType: Int, id: String?, smallPlayType: Int) {
        viewModelScope.launch {
            // All three arguments go to tuiDanOrderDetail as parameters; OrderDetailsFragment
            // passes 0 for any missing type.
            RxHttp.get(ApiUrl.TuiDan.tuiDanOrderDetail).add("orderType", orderType).add("id", id)
                .add("smallPlayType", smallPlayType)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<TuiDanOrderListBean>(javaTypeOf<TuiDanOrderListBean>()))
                .awaitResult { orderDetailData.value = it }
                .onFailure { orderDetailData.value = null }
        }
    }
}
