/*
 * Fetches a push order's detail for a plan and posts each phase to orderDetailLiveData: Start
 * carrying old, then a refresh success with the fetched bean, or failure.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rdc.live.lottery.entity.OrderDetailBean
import rxhttp.onStart

internal suspend fun GenDanViewModel.loadPushOrderDetail(planId: String, old: OrderDetailBean) {
    kotlin.runCatching {
        HeartWaterRepository.requestPushOrderDetail(planId)
            .onStart { orderDetailLiveData.value = DataState.Start(old) }
            .await()
    }.onSuccess {
        orderDetailLiveData.value = DataState.SuccessRefresh(it, false)
    }.onFailure {
        // Any thrown error still returns old alongside the error.
        orderDetailLiveData.value = DataState.FailRefresh(old, it)
    }
}
