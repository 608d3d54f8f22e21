/*
 * Runs the three requests for binding a phone. Each runs as a coroutine in viewModelScope and
 * posts to its own LiveData: Start first, then SuccessRefresh or FailRefresh. The class keeps no
 * state between the steps, so the caller carries the phone, country code and captcha proof from
 * one call to the next.
 */
package com.alnonia.module_member.user.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.cv.impl.api.ApiUrl
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.VerificationBean
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

/** Binds the member's security phone: the slider captcha, the SMS code, then the binding itself. */
class BindPhoneViewModel : ViewModel() {
    /** The slider captcha's pictures. */
    val verificationLiveData = MutableLiveData<DataState<VerificationBean?>>()

    /** An SMS code was sent: (true, the captcha kind that passed). */
    val codeLiveData = MutableLiveData<DataState<Pair<Boolean, Int>?>>()

    /** The phone was bound. */
    val bindLiveData = MutableLiveData<DataState<Boolean?>>()

    fun sendVerificationCode(countryCode: String, phone: String) {
        // Start is set before the coroutine starts, so the page can show progress at once;
        // viewModelScope runs on the main dispatcher, so the results below can set .value
        // directly.
        verificationLiveData.value = DataState.Start(null)
        viewModelScope.launch {
            RxHttp.get(ApiUrl.Member.sliderCaptcha).add("countryCode", countryCode).add("phone", phone)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<VerificationBean>(javaTypeOf<VerificationBean>()))
                .awaitResult { verificationLiveData.value = DataState.SuccessRefresh(it, false) }
                .onFailure { verificationLiveData.value = DataState.FailRefresh(null, it) }
        }
    }

    /** Asks for the SMS code with the proof of captcha kind [type]: the slider's offset or the service's [validate]
     * (1, 2), or the picture code's [model] (3). */
    fun sendSms(phone: String, countryCode: String, model: Any?, validate: String?, type: Int) {
        // Start carries null, so any earlier code result is dropped while this request runs.
        codeLiveData.value = DataState.Start(null)
        viewModelScope.launch {
            RxHttp.postJson(ApiUrl.Member.smsCaptcha).add("phone", phone).add("countryCode", countryCode)
                .add("validate", validate ?: model?.toString()).add("verificationType", type)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<Any?>(javaTypeOf<Any>()))
                .awaitResult { codeLiveData.value = DataState.SuccessRefresh(true to type, false) }
                .onFailure { codeLiveData.value = DataState.FailRefresh(null, it) }
        }
    }

    /** [md5Pwd]: the login password's MD5. */
    fun bindPhone(phone: String, countryCode: String, code: String, md5Pwd: String) {
        bindLiveData.value = DataState.Start(null)
        viewModelScope.launch {
            RxHttp.postJson(ApiUrl.Member.bindPhone).add("phone", phone).add("countryCode", countryCode)
                .add("code", code).add("password", md5Pwd)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<Any?>(javaTypeOf<Any>()))
                .awaitResult { bindLiveData.value = DataState.SuccessRefresh(true, false) }
                .onFailure { bindLiveData.value = DataState.FailRefresh(null, it) }
        }
    }
}
