/*
 * Reloads summed totals for the two sport view models into totalLiveData. Each function sends
 * Start with old, awaits the page-1 total request inside runCatching, then publishes
 * SuccessRefresh, or FailRefresh with old.
 */
package com.alnonia.module_member.main3.viewmodel.history

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.Total188Bean
import com.alnonia.module_member.rxhttp.repository.GameRepository
import rxhttp.onStart

internal suspend fun SportPmViewModel.refreshTotal(status: Int, startDate: String, endDate: String, old: Total188Bean) {
    GameRepository.getTotalPm(status, 1, startDate, endDate)
        .onStart {
            totalLiveData.value = DataState.Start(old)
        }
        .runCatching { await() }
        .onSuccess {
            // A total is a single object, so the more-pages flag is always false.
            totalLiveData.value = DataState.SuccessRefresh(it, false)
        }
        .onFailure {
            totalLiveData.value = DataState.FailRefresh(old, it)
        }
}

/**
 * old may be null here, so Start and FailRefresh can carry no previous total.
 */
suspend fun SportSbViewModel.refreshTotal(status: Int, startDate: String, endDate: String,
                                          old: Total188Bean?) {
    val request = GameRepository.getTotalSb(status, 1, startDate, endDate)
        .onStart {
            totalLiveData.value = DataState.Start(old)
        }
    runCatching { request.await() }
        .onSuccess {
            totalLiveData.value = DataState.SuccessRefresh(it, false)
        }.onFailure {
            totalLiveData.value = DataState.FailRefresh(old, it)
        }
}
