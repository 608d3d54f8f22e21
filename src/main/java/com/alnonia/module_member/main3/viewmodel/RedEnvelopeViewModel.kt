/*
 * Serves the VIP red envelope screens: the member's envelope details as lazy LiveData, plus three
 * one-shot requests (claim, explanation and level awards) that answer through callbacks. Every
 * request runs in viewModelScope, so it ends with the view model and its callback never fires
 * after that.
 */
package com.alnonia.module_member.main3.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.bean.net.RedEnvelopeDetailBean
import com.alnonia.module_member.bean.net.VipWelfareBean
import com.alnonia.module_member.bean.response.BaseResponse
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The VIP red envelopes: their explanation, the awards of every level, the member's envelopes and their claim. */
class RedEnvelopeViewModel : ViewModel() {

    /** The member's week and month envelopes and the total claimed, read when first asked for. */
    val redEnvelopeDetail: LiveData<RedEnvelopeDetailBean> by lazy(LazyThreadSafetyMode.NONE) {
        // The request starts on the first read of redEnvelopeDetail and never runs again. The
        // LiveData is set only on success, so a failed read leaves it empty for the view model's
        // life. LazyThreadSafetyMode.NONE means the first read must not come from two threads at
        // once.
        MutableLiveData<RedEnvelopeDetailBean>().also { live ->
            viewModelScope.launch {
                RxHttp.get(ApiUrl.Vip.redEnvelopeDetail)
                    .toAwait(BaseRxHttp.wrapResponseLiveParser<RedEnvelopeDetailBean>(javaTypeOf<RedEnvelopeDetailBean>()))
                    .awaitResult { live.value = it }
            }
        }
    }

    /** Claims the envelope [id]; the answer's code (200 claimed) and msg, or the failure's message. */
    fun vipRedEnvelopePickUp(id: String?, callback: (BaseResponse<Any>) -> Unit) {
        // A failure becomes a new BaseResponse that carries only the error's message, so the
        // callback always gets one object to read msg from.
        viewModelScope.launch {
            // id may be null and is sent as it is.
            RxHttp.postJson(ApiUrl.Vip.redEnvelopePickUp).add("id", id)
                .toAwait(BaseRxHttp.wrapResponseOtherParser<BaseResponse<Any>>(javaTypeOf<BaseResponse<Any>>()))
                .awaitResult { callback(it) }.onFailure { callback(BaseResponse<Any>().apply { msg = it.message }) }
        }
    }

    /** The explanation HTML of [type] (1 the VIP welfare, 2 the red envelopes); null when it cannot be read. */
    fun vipRedEnvelopeExplain(type: Int, callback: (String?) -> Unit) {
        viewModelScope.launch {
            // The callback receives the parsed string, or null on failure.
            RxHttp.get(ApiUrl.Vip.redEnvelopeExplain).add("type", type)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<String>(javaTypeOf<String>()))
                .awaitResult { callback(it) }.onFailure { callback(null) }
        }
    }

    /** Every VIP level's awards; null when they cannot be read. */
    fun getAllVipLevelInfo(callback: (List<VipWelfareBean>?) -> Unit) {
        viewModelScope.launch {
            // A failure passes null rather than an empty list, so callers can tell a failed read
            // from a list with no levels.
            RxHttp.get(ApiUrl.Vip.allLevelInfo)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<List<VipWelfareBean>>(javaTypeOf<List<VipWelfareBean>>()))
                .awaitResult { callback(it) }.onFailure { callback(null) }
        }
    }
}
