/*
 * Keeps app-wide member data fresh. Service addresses, base configuration, HTML texts, profile,
 * balance and coins are fetched in the background and written into shared holders. The profile
 * update, member, withdrawal and pay-password calls are instead returned for the caller to run.
 * All background reads go through the private refresh helper, which launches on the object's
 * MainScope and sends a parsed result to one callback and a failure to another. refreshService and
 * refreshBaseConfig skip the call when a value is already held, unless forced. verifyPayPwd alone
 * returns an RxJava Observable parsed with Gson.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.withdraw.WithdrawInfoBean
import com.alnonia.module_member.bean.response.BaseResponse
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.BaseConfigBean
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseLiveData
import com.google.gson.Gson
import io.reactivex.Observable
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rdc.live.coremodel.datamodel.http.entities.member.AddressBean
import rdc.live.coremodel.datamodel.http.entities.member.HtmlBean
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData
import rdc.live.coremodel.datamodel.http.entities.member.MyUserInfoParent
import com.alnonia.module_member.config.UserManagerApp
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.observable.BalanceLiveData
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

object MainRepository : BaseRepository() {
    /**
     * MainScope runs on the main dispatcher with a supervisor job. The callbacks that assign
     * .value therefore run on the main thread, and one failed launch does not cancel the others.
     * Nothing in this object cancels it.
     */
    private val scope = MainScope()
    private val gson = Gson()

    /** The withdrawal limits last read (getPaymentWithdrawInfo's callers keep it here). */
    var mWithDrawData: WithdrawInfoBean? = null

    /**
     * Reads the customer-service addresses into AppLiveData.serviceLiveData, unless they are there already and not
     * [isForce]; a failure posts null (the screens then offer the maintenance address).
     */
    fun refreshService(isForce: Boolean) {
        if (!isForce && AppLiveData.serviceLiveData.value != null) return
        refresh<AddressBean>(ApiUrl.Member.service, { AppLiveData.serviceLiveData.value = it }) {
            // On a forced refresh, this replaces addresses read earlier with null.
            AppLiveData.serviceLiveData.value = null
        }
    }

    /** Reads the base configuration into AppBaseLiveData.baseConfigLiveData, unless it is there already and not
     * [isForce]; a failure leaves it. */
    fun refreshBaseConfig(isForce: Boolean) {
        if (!isForce && AppBaseLiveData.baseConfigLiveData.value != null) return
        // No failure callback is passed, so the default {} drops the error and the old config
        // stays.
        refresh<BaseConfigBean>(ApiUrl.Member.baseConfig, { AppBaseLiveData.baseConfigLiveData.value = it })
    }

    /** Reads the app's HTML texts into AppLiveData.htmlLiveData; a failure leaves it. */
    fun refreshHtml() = refresh<HtmlBean>(ApiUrl.Member.html, { AppLiveData.htmlLiveData.value = it }) {
        AppConfig.logE("HTML刷新失败:${it.message}")
    }

    /** Reads the member's profile into AppLiveData.userInfoLiveData and the member's data into
     * UserManagerApp.myInfoData; a failure leaves them. */
    fun refreshUserInfo() {
        // Both requests run one after the other in one coroutine. awaitResult suspends until the
        // profile call ends and catches its failure into a Result, so the member-data call still
        // runs next when the first one fails.
        scope.launch {
            RxHttp.get(ApiUrl.Member.getUserInfo)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<MyUserInfoParent>(javaTypeOf<MyUserInfoParent>()))
                .awaitResult { AppLiveData.userInfoLiveData.value = it }
            getAppMember().awaitResult { UserManagerApp.myInfoData = it }
        }
    }

    /** Changes one field of the member's profile ([key]: realName, nickname or avatar). */
    fun updateUserInfo(key: String, value: String): Await<Any?> = RxHttp.postJson(ApiUrl.Member.updateUserInfo)
        .add(key, value)
        .toAwait(BaseRxHttp.wrapResponseLiveParser<Any?>(javaTypeOf<Any>()))

    /** The logged-in member's data. */
    fun getAppMember(): Await<MemberInfoData> = RxHttp.get(ApiUrl.Member.getAppMember)
        .toAwait(BaseRxHttp.wrapResponseLiveParser<MemberInfoData>(javaTypeOf<MemberInfoData>()))

    fun getPaymentWithdrawInfo(): Await<WithdrawInfoBean> = RxHttp.get(ApiUrl.Member.withdrawInfo)
        .toAwait(BaseRxHttp.wrapResponseLiveParser<WithdrawInfoBean>(javaTypeOf<WithdrawInfoBean>()))

    /** Reads the balance into AppBaseLiveData.balanceLiveData and BalanceLiveData; a failure leaves them. */
    fun refreshMyBalanceNew() = refresh<String>(ApiUrl.Member.balance, { balance ->
        balance.toDoubleOrNull()?.let { AppBaseLiveData.balanceLiveData.value = it }
        // Runs on every success, even when the text is not a number. "12.50" sets 12.5 above and
        // passes "12.50" here, while "abc" leaves the double untouched but still passes "abc"
        // here.
        BalanceLiveData.getInstance().reset(balance)
    }) { AppConfig.logE("余额刷新失败:${it.message}") }

    /** Reads the platform's coins into AppBaseLiveData.allCoinTypeLiveData; a failure leaves them. */
    fun refreshAllCoinType() =
        refresh<MutableList<CoinTypeBean>>(ApiUrl.Member.getCurry, { AppBaseLiveData.allCoinTypeLiveData.value = it })

    /** Reads [path]'s data in the background and hands it to [onData], or a failed read to [onFailure]. */
    private inline fun <reified T> refresh(path: String, crossinline onData: (T) -> Unit,
                                           crossinline onFailure: (Throwable) -> Unit = {}) {
        // onData and onFailure are crossinline because they are called inside launch's lambda,
        // where a non-local return is not allowed. A reified T lets javaTypeOf keep generic
        // arguments such as MutableList<CoinTypeBean>.
        scope.launch {
            RxHttp.get(path).toAwait(BaseRxHttp.wrapResponseLiveParser<T>(javaTypeOf<T>()))
                .awaitResult { onData(it) }
                .onFailure { onFailure(it) }
        }
    }

    /** The older name of refreshMyBalanceNew, kept by its callers. */
    fun refreshMyBalance() = refreshMyBalanceNew()

    /** Checks the (MD5) pay password: code 200 with data 1 means it is right. Sent when subscribed. */
    fun verifyPayPwd(payPwd: String): Observable<BaseResponse<Int>> = RxHttp.postJson(ApiUrl.Member.verifyPayPwd)
        .add("payPwd", payPwd)
        .toObservable { response ->
            val type = com.google.gson.reflect.TypeToken.getParameterized(BaseResponse::class.java, Integer::class.java).type
            // The lambda is the parser. TypeToken builds BaseResponse<Integer> so that data is
            // typed as a number, and the body is read once as a string and handed to Gson with
            // code and data intact.
            gson.fromJson<BaseResponse<Int>>(response.body!!.string(), type)
        }
}
