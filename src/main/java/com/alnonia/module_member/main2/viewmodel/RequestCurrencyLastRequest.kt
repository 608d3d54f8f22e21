/*
 * Polls for the draw number of one issue and forwards each result to CpOpenLiveData for three
 * lottery types. A failed or blank result calls requestCurrencyLast again with mDelay. A published
 * number is stored in currencyLastLiveData and triggers a balance refresh.
 */
package com.alnonia.module_member.main2.viewmodel

import com.blankj.utilcode.util.NetworkUtils
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.CurrencyRepository
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rdc.live.common.util.cp.CpEnumType
import rdc.live.coremodel.livedata.CpOpenLiveData
import rxhttp.startDelay

suspend fun CurrencyDetailViewModel.requestCurrencyLastRequest(
    issue: String,
    id: String,
    delay: Long
) {
    // When NetworkUtils.isConnected() returns false, no request is sent and the poll is rescheduled with
    // mDelay.
    if (!NetworkUtils.isConnected()) {
        requestCurrencyLast(issue, id, mDelay)
        return
    }

    // delay postpones the request; requestCurrencyDetailRequest passes 0L, so that first poll runs
    // at once.
    val retrofit = CurrencyRepository.getCurrencyLastNumber(issue, id).startDelay(delay)
    val data = try {
        retrofit.await()
    } catch (e: Throwable) {
        e.printStackTrace()
        requestCurrencyLast(issue, id, mDelay)
        return
    }

    // Other lottery ids leave CpOpenLiveData untouched.
    when (data.lotteryId) {
        CpEnumType._新澳门6H.id -> CpOpenLiveData.updateLastIssueXamNum(data.issue, data.lotteryNo)
        CpEnumType._香港6H.id -> CpOpenLiveData.updateLastIssueHkNum(data.issue, data.lotteryNo)
        CpEnumType._快乐6合彩.id -> CpOpenLiveData.updateLastIssueHappy6Num(data.issue, data.lotteryNo)
    }

    // Keep polling until the draw number is published
    if (data.lotteryNo.isNullOrBlank()) {
        requestCurrencyLast(issue, id, mDelay)
    } else {
        // Overwrites the returned issue with the requested one before publishing.
        data.issue = issue
        currencyLastLiveData.value = DataState.SuccessRefresh(data, hasMore = false)
        MainRepository.refreshMyBalance()
    }
}
