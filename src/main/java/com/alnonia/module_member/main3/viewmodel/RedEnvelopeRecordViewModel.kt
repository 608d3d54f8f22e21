/*
 * Fetches one page of red envelope records for DataListFragment. Every param in the map is sent as
 * a query value, and the parsed list, or null on any failure, goes to dataList.
 */
package com.alnonia.module_member.main3.viewmodel

import androidx.collection.ArrayMap
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.bean.local.RedPacketBean
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf
import rdc.live.coremodel.viewmodel.ListDataViewModel

/** A page of the member's VIP red envelopes of one award type (params "awardType", "currentPage", "pageSize"). */
class RedEnvelopeRecordViewModel : ListDataViewModel<RedPacketBean>() {

    override fun requestDataList(params: ArrayMap<String, Any>) {
        viewModelScope.launch {
            dataList.value = runCatching {
                // Each key/value pair of the map becomes one query value, added in the map's
                // order.
                RxHttp.get(ApiUrl.Vip.redEnvelopeRecord).apply { params.forEach { (k, v) -> add(k, v) } }
                    .toAwait(BaseRxHttp.wrapResponseLiveParser<List<RedPacketBean>>(javaTypeOf<List<RedPacketBean>>()))
                    .await()
            }.getOrNull()
        }
    }
}
