/*
 * Extends HeartWaterViewModel with a content-update request that reports progress through
 * postUpdateLiveData. It emits Start when the request begins, then one final state: SuccessRefresh
 * on response code 200, FailRefresh otherwise.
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
 * 更新内容请求
 */
internal suspend fun HeartWaterViewModel.postUpdateRequest(
    id: String,
    title: String,
    content: String
) {
    val request =
        HeartWaterRepository.postUpdate(id, title, content).onStart {
            postUpdateLiveData.value = DataState.Start(null)
        }
    // runCatching turns a thrown network or parsing error into a failed Result, so exactly one of
    // the two handlers below runs per call.
    val result = kotlin.runCatching { request.await() }
    result.onSuccess {
        if (it.code == 200) {
            postUpdateLiveData.value = DataState.SuccessRefresh(true, false)
        } else {
            postUpdateLiveData.value = DataState.FailRefresh(false, Throwable(it.msg))
        }
    }

    result.onFailure {
        postUpdateLiveData.value = DataState.FailRefresh(null, it)
    }
}
