/*
 * Checks whether unclaimed task rewards exist by requesting ApiUrl.Task.unclaimedRewards.
 * TaskRepository.isRequestUnDoTask is cleared whether the request succeeds or fails.
 */
package com.alnonia.module_member.rxhttp.repository

import com.cv.impl.api.ApiUrl
import com.cv.impl.constant.UnReadLiveData
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.onStart
import rxhttp.toAwait
import rxhttp.wrapper.utils.javaTypeOf

internal suspend fun refreshUnDoTaskRequest() {
    val request = RxHttp.get(ApiUrl.Task.unclaimedRewards)
        .toAwait(BaseRxHttp.wrapResponseLiveParser<Any>(javaTypeOf<Any>()))
        .onStart { refreshUnDoTaskOnStart() }
    // runCatching routes a failed await into onFailure, so the flag is still reset.
    runCatching {
        request.await()
    }.onSuccess {
        TaskRepository.isRequestUnDoTask = false
        // Only a body whose toString is "true" posts true; anything else, such as false or an
        // object, posts false.
        UnReadLiveData.unDoTask.postValue(it.toString() == "true")
    }.onFailure {
        TaskRepository.isRequestUnDoTask = false
    }
}
