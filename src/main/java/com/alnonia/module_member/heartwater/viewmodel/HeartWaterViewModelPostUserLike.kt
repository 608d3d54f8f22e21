/*
 * Extends HeartWaterViewModel with a like-status request for a member that reports progress
 * through postUserLikeLiveData. It emits Start when the request begins, then SuccessRefresh on
 * code 200, FailRefresh otherwise.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

/*
 * ---------------------------------------------------------------
 * 该类是HeartWaterViewModel的部分内容实现类，处理部分接口请求
 *
 * ---------------------------------------------------------------
 */
/**
 * 点赞请求
 */
internal suspend fun HeartWaterViewModel.postUserLikeRequest(memberId: String, status: Int) {
    val request =
        HeartWaterRepository.postUserLike(memberId, status).onStart {
            postUserLikeLiveData.value = DataState.Start(null)
        }
    val result = kotlin.runCatching { request.await() }
    result.onSuccess {
        // Unlike the save and update requests, success carries the whole response object, and both
        // failure paths pass null data.
        if (it.code == 200) {
            postUserLikeLiveData.value = DataState.SuccessRefresh(it, false)
        } else {
            postUserLikeLiveData.value = DataState.FailRefresh(null, Throwable(it.msg))
        }
    }

    result.onFailure {
        postUserLikeLiveData.value = DataState.FailRefresh(null, it)
    }
}
