package com.alnonia.module_member.main3.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.bean.net.VipWelfareBean
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The VIP red envelopes: their explanation and the awards of every level. */
class RedEnvelopeViewModel : ViewModel() {

    /** The explanation HTML of [type] (1 the VIP welfare, 2 the red envelopes); null when it cannot be read. */
    fun vipRedEnvelopeExplain(type: Int, callback: (String?) -> Unit) {
        viewModelScope.launch {
            RxHttp.get(ApiUrl.Vip.redEnvelopeExplain).add("type", type)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<String>(javaTypeOf<String>()))
                .awaitResult { callback(it) }.onFailure { callback(null) }
        }
    }

    /** Every VIP level's awards; null when they cannot be read. */
    fun getAllVipLevelInfo(callback: (List<VipWelfareBean>?) -> Unit) {
        viewModelScope.launch {
            RxHttp.get(ApiUrl.Vip.allLevelInfo)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<VipWelfareBean>>(javaTypeOf<List<VipWelfareBean>>()))
                .awaitResult { callback(it) }.onFailure { callback(null) }
        }
    }
}
