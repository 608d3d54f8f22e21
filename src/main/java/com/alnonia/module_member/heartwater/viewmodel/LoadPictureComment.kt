/*
 * Sends the comment fields through HeartWaterRepository.pictureComment and reports progress on
 * pictureCommentLiuHeLiveData: Start before the request, then SuccessRefresh with the response or
 * FailRefresh with the error.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

suspend fun HeartWaterViewModel.loadPictureComment(
    statue: Int,
    commentContent: String,
    zodiac: String,
    issue: String,
    pictureTag: String,
    lastId: String
) {
    HeartWaterRepository.pictureComment(
        statue,
        commentContent,
        zodiac,
        issue,
        pictureTag,
        lastId
    )
        .onStart {
            // This runs before the request, so observers always see Start(null) first.
            pictureCommentStart()
        }.let {
            // Any exception thrown while awaiting becomes a failed Result rather than reaching the
            // caller.
            runCatching { it.await() }
        }.onSuccess {
            pictureCommentLiuHeLiveData.value = DataState.SuccessRefresh(it, false)
        }.onFailure {
            // A failure carries only the throwable, with no data.
            pictureCommentLiuHeLiveData.value = DataState.FailRefresh(null, it)
        }
}
