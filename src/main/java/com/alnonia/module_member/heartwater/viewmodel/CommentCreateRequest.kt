/*
 * Sends a new comment through the repository and reports its progress on commentCreateLiveData: a
 * Start state when the request begins, then SuccessRefresh or FailRefresh once awaitResult
 * settles.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.awaitResult
import rxhttp.onStart

/**
 * 评论
 * */
suspend fun HeartWaterViewModel.commentCreateRequest(
    content: String,
    parentId: String,
    postId: String,
    floorNum: String,
    beCommentNickname: String,
    lotteryId: String
) {
    HeartWaterRepository.commentCreate(content, parentId, postId, floorNum, beCommentNickname, lotteryId)
        .onStart {
            commentCreateLiveData.value = DataState.Start(null)
        }
        .awaitResult()
        .onSuccess {
            // The call's own arguments are written onto the returned object, so observers receive
            // the values that were submitted, whatever the response itself carried.
            it.content = content
            it.parentId = parentId
            it.postId = postId
            it.floorNum = floorNum
            it.beCommentNickname = beCommentNickname
            it.lotteryId = lotteryId
            commentCreateLiveData.value = DataState.SuccessRefresh(it, false)
        }.onFailure {
            // The failure keeps no data, only the throwable.
            commentCreateLiveData.value = DataState.FailRefresh(null, it)
        }
}
