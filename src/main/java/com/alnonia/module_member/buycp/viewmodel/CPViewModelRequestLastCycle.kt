/*
 * Fetches the result of a past issue for a lottery id after a delay and publishes it to
 * lastNumLiveData. It hands off to fun2RequestLastCycle with mDelay when offline, when the request
 * fails, when the draw number is blank, or, for ids in digitalIds, when the USD price is blank. On
 * success it sets issue to the requested issue, publishes the result and refreshes the balance. It
 * also records the latest issue for three six-number lotteries.
 */
package com.alnonia.module_member.buycp.viewmodel

import com.blankj.utilcode.util.NetworkUtils
import com.alnonia.module_member.constants.CurrencyParamsConstants
import com.alnonia.module_member.rxhttp.repository.CPRepository
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rdc.live.common.util.cp.CpEnumType
import rdc.live.coremodel.livedata.CpOpenLiveData
import rxhttp.awaitResult
import rxhttp.startDelay

internal fun CPViewModel.requestLastCycleInfo(lastIssue: String, curLotteryId: String, delay: Long) {
    launch {
        // The connectivity check comes before the request, so an offline device makes no network
        // call here.
        if (!NetworkUtils.isConnected()) {
            this@requestLastCycleInfo.fun2RequestLastCycle(lastIssue, curLotteryId, mDelay)
            return@launch
        }
        CPRepository.getLastNumber(lastIssue, curLotteryId)
            .startDelay(delay)
            .awaitResult { result ->
                result.apply {
                    // The latest-issue record is updated even when lotteryNo turns out blank
                    // below.
                    when (lotteryId) {
                        CpEnumType._新澳门6H.id -> CpOpenLiveData.updateLastIssueXamNum(issue, lotteryNo)
                        CpEnumType._香港6H.id -> CpOpenLiveData.updateLastIssueHkNum(issue, lotteryNo)
                        CpEnumType._快乐6合彩.id -> CpOpenLiveData.updateLastIssueHappy6Num(issue, lotteryNo)
                    }
                    //是否为在线数字货币
                    val digitalCo = CurrencyParamsConstants.digitalIds.find { it.toInt().toString() == curLotteryId }
                    //开奖号码为空则继续请求上一期结果
                    if (lotteryNo.isNullOrBlank()) {
                        this@requestLastCycleInfo.fun2RequestLastCycle(lastIssue, curLotteryId, mDelay)
                    } else if (digitalCo != null) {
                        //如果是在线数字货币，就判断最后一次价格是否存在，否则进行下一步请求
                        if (lastCoinPriceUsd.isNullOrBlank()) {
                            this@requestLastCycleInfo.fun2RequestLastCycle(lastIssue, curLotteryId, mDelay)
                        } else {
                            // Writes the requested issue back so observers see the issue that was
                            // asked for, whatever the response carried.
                            issue = lastIssue
                            lastNumLiveData.value = this@apply
                            MainRepository.refreshMyBalance()
                        }
                    } else {
                        issue = lastIssue
                        lastNumLiveData.value = this
                        MainRepository.refreshMyBalance()
                    }
                }
            }.onFailure {
                it.printStackTrace()
                this@requestLastCycleInfo.fun2RequestLastCycle(lastIssue, curLotteryId, mDelay)
            }
    }
}
