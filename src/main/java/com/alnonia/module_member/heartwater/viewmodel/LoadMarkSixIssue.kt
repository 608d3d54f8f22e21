/*
 * Requests the markSixIssue data for a lottery and year, then publishes Start, followed by
 * SuccessRefresh or FailRefresh, to markSixIssueLiveData.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

suspend fun HeartWaterViewModel.loadMarkSixIssue(
    lotteryId: String,
    year: String,
) {
    HeartWaterRepository.markSixIssue(lotteryId, year)
        .onStart {
            markSixIssueStart()
        }.let {
            // runCatching turns any exception from await into a failure Result instead of letting
            // it propagate.
            runCatching { it.await() }
        }.onSuccess {
            // LiveData.value must be set on the main thread.
            markSixIssueLiveData.value = DataState.SuccessRefresh(it, false)
        }.onFailure {
            markSixIssueLiveData.value = DataState.FailRefresh(null, it)
        }
}
