/*
 * Extends HeartWaterViewModel with a comment-posting request that reports progress through
 * postSaveLiveData. It emits Start when the request begins, then one final state: SuccessRefresh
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
 * 发表评论请求
 */
internal suspend fun HeartWaterViewModel.postSaveRequest(
    title: String,
    content: String,
    lotteryId: String
) {
    val request =
        HeartWaterRepository.postSave(title, content, lotteryId).onStart {
            postSaveLiveData.value = DataState.Start(null)
        }
    val result = kotlin.runCatching { request.await() }
    result.onSuccess {
        if (it.code == 200) {
            postSaveLiveData.value = DataState.SuccessRefresh(true, false)
        } else {
            // A non-200 response passes false as data, while a thrown error passes null, so
            // observers can tell a server rejection from a request that never completed.
            postSaveLiveData.value = DataState.FailRefresh(false, Throwable(it.msg))
        }
    }

    result.onFailure {
        postSaveLiveData.value = DataState.FailRefresh(null, it)
    }
}
