/*
 * Loads one page of comments for a post and publishes the outcome on commentListLiveData, picking
 * refresh or load-more states by page number. The previously shown list travels with every state,
 * so observers still have it while loading or after an error.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.CommentBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.awaitResult
import rxhttp.onStart

/**
 * 评论列表
 * */
suspend fun HeartWaterViewModel.commentListRequest(currentPage: Int, postId: String, old: List<CommentBean>) {
    HeartWaterRepository
        .commentList(currentPage, postId)
        .onStart {
            commentListLiveData.value = DataState.Start(old)
        }
        .awaitResult()
        .onSuccess {
            // Page 1 replaces the list; later pages send both the new items and old plus new. The
            // flag is true when a page holds at least 20 items, e.g. 20 gives true, 13 gives
            // false.
            if (currentPage == 1) {
                commentListLiveData.value = DataState.SuccessRefresh(it, it.size >= 20)
            } else {
                commentListLiveData.value = DataState.SuccessMore(it, (old + it).toMutableList(), it.size >= 20)
            }
        }.onFailure {
            // Both branches keep old; they differ only in whether a refresh or a load-more failure
            // is reported.
            if (currentPage==1) {
                commentListLiveData.value = DataState.FailRefresh(old, it)
            }else {
                commentListLiveData.value = DataState.FailMore(old, it)
            }
        }
}
