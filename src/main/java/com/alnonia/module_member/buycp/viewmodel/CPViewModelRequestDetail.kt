/*
 * Loads a lottery's detail for an id after delayTime and publishes it to detailInfoLiveData. Along
 * the way it records the latest issue and draw number for three six-number lotteries and starts
 * the next-draw countdown. If the previous draw number is blank, or for ids in digitalIds the last
 * USD coin price is blank, it clears lastNumLiveData and calls fun2RequestLastCycle with delay 0.
 * On failure it either calls fun1RequestDetail again with retry on, or publishes FailRefresh with
 * the old bean.
 */
package com.alnonia.module_member.buycp.viewmodel

import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.ext.toLongMy
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.constants.CurrencyParamsConstants
import com.alnonia.module_member.rxhttp.repository.CPRepository
import rdc.live.common.util.cp.CpEnumType
import rdc.live.common.util.cp.H6Utils
import rdc.live.coremodel.datamodel.http.entities.member.game.LotteryBean
import rdc.live.coremodel.livedata.CpOpenLiveData
import rxhttp.awaitResult
import rxhttp.delay
import rxhttp.onStart

internal fun CPViewModel.requestDetailInfo(id: String, delayTime: Long, old: LotteryBean?, isRetry: Boolean) {
    launch {
        CPRepository.getDetailInfo(id).delay(delayTime)
            .onStart {
                showDetailStart(old)
            }
            .awaitResult { result ->
                //存取最新一期的期号
                when (result.lotteryId) {
                    CpEnumType._新澳门6H.id -> CpOpenLiveData.updateLastIssueXamNum(result.lastIssue, result.lastLotteryNo)
                    CpEnumType._香港6H.id -> CpOpenLiveData.updateLastIssueHkNum(result.lastIssue, result.lastLotteryNo)
                    CpEnumType._快乐6合彩.id -> CpOpenLiveData.updateLastIssueHappy6Num(result.lastIssue, result.lastLotteryNo)
                }
                //初始化下期开奖倒计时
                H6Utils.initAfterLotteryInfo(result.lotteryTime.toLongMy())

                // The display name always comes from the view model's cpName, replacing what the
                // response held.
                result.lotteryName = cpName
                //是否为在线数字货币
                val digitalCo = CurrencyParamsConstants.digitalIds.find { it.toInt().toString() == id }

                // 上一期开奖号码为空时需要请求上一期结果
                if (result.lastLotteryNo.isNullOrBlank()) {
                    lastNumLiveData.value = null
                    this@requestDetailInfo.fun2RequestLastCycle(result.lastIssue ?: "", id, 0)
                    //在线数字货币专用 最后价格为空时请求上一期结果
                } else if (digitalCo != null && result.lastCoinPriceUsd.isNullOrBlank()) {
                    lastNumLiveData.value = null
                    this@requestDetailInfo.fun2RequestLastCycle(result.lastIssue ?: "", id, 0)

                }
                // Success is published even when a previous-draw lookup was just started above.
                detailInfoLiveData.value = DataState.SuccessRefresh(result, false)
            }.onFailure { error ->
                if (isRetry) {
                    // The retry waits 3000 when connected and 20000 when offline, and passes true
                    // again, so repeated failures keep retrying.
                    if (NetworkUtils.isConnected()) {
                        this@requestDetailInfo.fun1RequestDetail(id, 3000, true)
                    } else {
                        this@requestDetailInfo.fun1RequestDetail(id, 20000, true)
                    }
                } else {
                    detailInfoLiveData.value = DataState.FailRefresh(old, error)
                }
            }
    }
}
