/*
 * Builds the 2024 deposit and withdrawal requests as GETs, parsed by the live parser into their
 * declared types. The coin id of the two list calls is sent under the key rateType.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.PayAwayParentBean
import com.alnonia.module_member.bean.net.recharge.DepositWithdrawSwitchBean
import com.alnonia.module_member.bean.net.withdraw.WithDrawType2024Bean
import com.cv.impl.api.ApiUrl
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** The 2024 deposit and withdrawal pages' requests. */
object Pay2024Repository : BaseRepository() {
    /**
     * Takes no parameters and returns a single DepositWithdrawSwitchBean.
     */
    fun getSwitch(): Await<DepositWithdrawSwitchBean> = RxHttp.get(ApiUrl.Pay2024.depositWithdrawSwitch)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<DepositWithdrawSwitchBean>()))

    /** The withdrawal methods offered for the coin [coinId]. */
    fun getWithdrawType(coinId: String): Await<List<WithDrawType2024Bean>> = RxHttp.get(ApiUrl.Pay2024.withdrawType)
        .add("rateType", coinId)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<WithDrawType2024Bean>>()))

    /** The deposit methods offered for the coin [coinId], each with its receiving accounts. */
    fun getPayAway(coinId: String): Await<List<PayAwayParentBean>> = RxHttp.get(ApiUrl.Pay2024.payAwayList)
        .add("rateType", coinId)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<PayAwayParentBean>>()))
}
