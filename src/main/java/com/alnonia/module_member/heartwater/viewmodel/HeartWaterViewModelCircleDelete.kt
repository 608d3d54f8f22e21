/*
 * Deletes a circle item by id and reports Start, then success or failure, on
 * articleDeleteLiveData.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

/**
 * 删除圈子内容
 */
suspend fun HeartWaterViewModel.requestCircleDelete(id: Long) {
    // Errors thrown by await are caught by runCatching and posted as FailRefresh.
    HeartWaterRepository.circleDelete(id)
        .onStart { articleDeleteLiveData.value = DataState.Start(null) }
        .runCatching { await() }
        .onSuccess { articleDeleteLiveData.value = DataState.SuccessRefresh(it, false) }
        .onFailure { articleDeleteLiveData.value = DataState.FailRefresh(null, it) }
}
