/*
 * Sends a like status for a post and reports the result through postLikeLiveData, passing null
 * where the other loaders pass an old list.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.PostBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.awaitResult
import rxhttp.onStart

suspend fun HeartWaterViewModel.loadPostLike(bean: PostBean, status: Int) {
    HeartWaterRepository.postLike(bean.id, status).onStart {
        postLikeLiveData.value = DataState.Start(null)
    }.awaitResult {
        // A request that completes still counts as a failure unless the body code is 200, and the
        // server message becomes the error.
        if (it.code == 200) {
            postLikeLiveData.value =
                DataState.SuccessRefresh(Pair(bean, true), false)
        } else {
            postLikeLiveData.value = DataState.FailRefresh(null, Throwable(it.msg))
        }

    }.onFailure {
        postLikeLiveData.value = DataState.FailRefresh(null, it)
    }
}
