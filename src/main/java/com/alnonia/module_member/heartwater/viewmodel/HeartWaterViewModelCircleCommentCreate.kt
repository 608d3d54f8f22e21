/*
 * Sends a circle comment reply via the repository and reports Start, then success or failure, on
 * circleCommentCreateLiveData.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

/**
 * 创建圈子评论回复
 */
suspend fun HeartWaterViewModel.requestCircleCommentCreate(content: String, replyId: Long, articleId: Long,replyNickName: String) {
    // Success posts a Triple of reply id, typed text and server result; runCatching turns any
    // await error into FailRefresh.
    HeartWaterRepository.circleReplyCreate(content, replyId, articleId,replyNickName)
        .onStart { circleCommentCreateLiveData.value = DataState.Start(null) }
        .runCatching { await() }
        .onSuccess { circleCommentCreateLiveData.value = DataState.SuccessRefresh(Triple(replyId, content, it), false) }
        .onFailure { circleCommentCreateLiveData.value = DataState.FailRefresh(null, it) }
}
