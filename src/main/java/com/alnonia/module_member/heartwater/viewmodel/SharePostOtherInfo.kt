/*
 * Fetches a sharer's info by memberId and posts start, success or failure to sharePostOtherInfo as
 * DataState values.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

/**
 * desc:获取分享者信息
 */
suspend fun HeartWaterViewModel.sharePostOtherInfo(memberId: Long) {
    HeartWaterRepository
        .getSharePostOtherInfo(memberId)
        .onStart {
            // No earlier data is kept here, so the start and failure states carry null and success
            // passes false.
            sharePostOtherInfo.value = DataState.Start(null)
        }
        .runCatching {
            await()
        }
        .onSuccess {
            sharePostOtherInfo.value = DataState.SuccessRefresh(it, false)
        }
        .onFailure {
            sharePostOtherInfo.value = DataState.FailRefresh(null, it)
        }
}
