/*
 * Fetches one page of new posts for the given lotteryId and memberId and posts each stage to
 * newPostLiveData. It sends Start with the old list first, then a success or failure state, split
 * into refresh for page 1 and load-more for later pages.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.PostBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

/**
 * 获取新帖
 */
suspend fun HeartWaterViewModel.loadNewPost(
    currentPage: Int,
    lotteryId: String,
    memberId: String,
    old: MutableList<PostBean>
) {
    val request = HeartWaterRepository.getNewPost(currentPage, lotteryId, memberId)
        .onStart {
            newPostLiveData.value = DataState.Start<MutableList<PostBean>>(old)
        }
    runCatching {
        request.await()
    }.onSuccess {
        if (currentPage == 1) {
            // The flag is true only when at least 20 posts arrived, so a short page yields false.
            newPostLiveData.value = DataState.SuccessRefresh(it, it.size >= 20)
        } else {
            newPostLiveData.value = DataState.SuccessMore(it, (old + it).toMutableList(), it.size >= 20)
        }
    }.onFailure {
        if (currentPage == 1) {
            newPostLiveData.value = DataState.FailRefresh(old, it)
        } else {
            newPostLiveData.value = DataState.FailMore(old, it)
        }
    }
}
