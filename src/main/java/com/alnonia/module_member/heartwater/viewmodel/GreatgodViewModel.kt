package com.alnonia.module_member.heartwater.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rdc.live.common.ext.toast
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** The great gods (experts). Minimal version (followStatus) for the expert rankings; heartwater writes it. */
class GreatgodViewModel : ViewModel() {

    /** Unfollows [guruId] when [hasFollowed], else follows; the LiveData answers once the server took it. */
    fun followStatus(hasFollowed: Boolean, guruId: String?): LiveData<Any?> {
        val result = MutableLiveData<Any?>()
        viewModelScope.launch {
            RxHttp.postJson(ApiUrl.TuiDan.followUser).add("followUid", guruId).add("follow", !hasFollowed)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<Any?>(javaTypeOf<Any>()))
                .awaitResult { result.value = it }
                .onFailure { it.toast() }
        }
        return result
    }
}
