/*
 * Deletes a circle reply by id and publishes the result on circleCommentDeleteLiveData. A response
 * that arrives with a code other than 200 is reported through FailRefresh, just like a request
 * failure.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rdc.live.lottery.entity.NewCircleBean
import rdc.live.lottery.entity.SharPostReply
import rxhttp.awaitResult
import rxhttp.onStart

/**
 * 删除圈子评论
 * */
suspend fun HeartWaterViewModel.deleteCircleCommentRequest(
    replyId: Long,
    reply: SharPostReply,
    articleBean: NewCircleBean
) {
    HeartWaterRepository.deleteCircleReply(replyId)
        .onStart {
            circleCommentDeleteLiveData.setValue(DataState.Start(null))
        }
        .awaitResult()
        .onSuccess {
            if (it.code == 200) {
                // The deleted reply, its id and the article it belonged to are sent together as
                // one Triple.
                val triple = Triple(reply, replyId, articleBean)
                circleCommentDeleteLiveData.setValue(DataState.SuccessRefresh(triple, false))
            }else {
                // The response message becomes the throwable's message.
                circleCommentDeleteLiveData.setValue(
                    DataState.FailRefresh(null, Throwable(it.msg))
                )
            }
        }
        .onFailure {
            circleCommentDeleteLiveData.setValue(DataState.FailRefresh(null, it))
        }
}
