/*
 * Both pages are fetched through request, which first posts Start carrying the data already held,
 * then loads a list of ZdrHtmlBean in viewModelScope. Success posts SuccessRefresh with the new
 * list; failure posts FailRefresh with the earlier data and the error, so the screen can keep what
 * it showed.
 */
package com.alnonia.module_member.zdr

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.zdr.ZdrHtmlBean
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The picture library's text pages: the guarantee page and a lottery's site addresses. */
class ZdrSimpleViewModel : ViewModel() {
    val danbaoLiveData = MutableLiveData<DataState<List<ZdrHtmlBean>>>()
    val urlLiveData = MutableLiveData<DataState<List<ZdrHtmlBean>>>()

    fun requestDanBao() = request(danbaoLiveData, RxHttp.get(ApiUrl.Zdr.danbao))

    /**
     * Same flow as requestDanBao, but loId is sent as the lotteryId parameter and the result lands
     * in urlLiveData.
     */
    fun requestUrls(loId: String) = request(urlLiveData, RxHttp.get(ApiUrl.Zdr.urls).add("lotteryId", loId))

    private fun request(live: MutableLiveData<DataState<List<ZdrHtmlBean>>>, http: RxHttp) {
        // Read before Start is posted, so a failure falls back to what was held before this call.
        val old = live.value?.data
        live.value = DataState.Start(old)
        viewModelScope.launch {
            http.toAwait(BaseRxHttp.wrapResponseLiveParser<List<ZdrHtmlBean>>(javaTypeOf<List<ZdrHtmlBean>>()))
                .awaitResult { live.value = DataState.SuccessRefresh(it, false) }
                .onFailure { live.value = DataState.FailRefresh(old, it) }
        }
    }
}
