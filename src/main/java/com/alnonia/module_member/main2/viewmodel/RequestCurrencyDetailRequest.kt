/*
 * Fetches the currency detail and publishes Start, then FailRefresh or SuccessRefresh, to
 * currencyLiveData, while pushing the last issue and draw number into CpOpenLiveData for three
 * lottery types. When the draw number is blank it clears currencyLastLiveData. It then either
 * calls requestCurrencyLast with no delay, or, lacking an issue, waits five seconds and calls
 * requestCurrencyDetail again.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.CurrencyRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import rdc.live.common.util.cp.CpEnumType
import rdc.live.coremodel.datamodel.http.entities.member.game.LotteryBean
import rdc.live.coremodel.livedata.CpOpenLiveData
import rxhttp.onStart

suspend fun CurrencyDetailViewModel.requestCurrencyDetailRequest(
    lifecycleScope: CoroutineScope,
    id: String,
    old: LotteryBean
) {
    val retrofit = CurrencyRepository.getCurrencyInfo(id).onStart {
        requestCurrencyDetailStart(old)
    }

    val data = try {
        retrofit.await()
    } catch (e: Throwable) {
        currencyLiveData.value = DataState.FailRefresh(old, e)
        return
    }

    val lastIssue = data.lastIssue
    val lastLotteryNo = data.lastLotteryNo
    // Other lottery ids skip the CpOpenLiveData update.
    when (data.lotteryId) {
        CpEnumType._新澳门6H.id -> CpOpenLiveData.updateLastIssueXamNum(lastIssue, lastLotteryNo)
        CpEnumType._香港6H.id -> CpOpenLiveData.updateLastIssueHkNum(lastIssue, lastLotteryNo)
        CpEnumType._快乐6合彩.id -> CpOpenLiveData.updateLastIssueHappy6Num(lastIssue, lastLotteryNo)
    }

    if (lastLotteryNo.isNullOrBlank()) {
        currencyLastLiveData.value = null
        if (!lastIssue.isNullOrBlank()) {
            requestCurrencyLast(lastIssue, id, 0L)
        } else {
            // No issue known yet: retry the detail request later
            delay(5000)
            // Skips the retry if the scope was cancelled during the wait.
            if (lifecycleScope.isActive) {
                requestCurrencyDetail(id)
            }
        }
    }
    // Posted only after any five-second wait above has finished.
    currencyLiveData.value = DataState.SuccessRefresh(data, hasMore = false)
}
