/*
 * Fetches one page of picture comments from the repository and reports each stage to
 * pictureCommentLiveData as a DataState. The Start state carries the old list so the screen can
 * keep showing it while the request runs. Type 0 replaces the list, and any other type appends the
 * new page to old.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.TukuCommentBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.awaitResult
import rxhttp.onStart

suspend fun HeartWaterViewModel.loadPictureCommentList(
    issue: String,
    pictureTag: String,
    type: Int,
    lastId: String,
    old: List<TukuCommentBean>
) {
    HeartWaterRepository.pictureCommentList(issue, pictureTag, type, lastId)
        .onStart {
            pictureCommentLiveData.value = DataState.Start(old)
        }.awaitResult {
            // a full page of 20 means more comments may follow
            val more = it.size >= 20
            if (type == 0) {
                pictureCommentLiveData.value = DataState.SuccessRefresh(it, more)
            } else {
                // For example, 20 old comments plus a page of 15 gives allList of 35 and more
                // false.
                val allList = (old + it).toList()
                pictureCommentLiveData.value = DataState.SuccessMore(it, allList, more)
            }
        }.onFailure {
            // A failure hands back the unchanged old list, split by type the same way as success.
            if (type == 0) {
                pictureCommentLiveData.value = DataState.FailRefresh(old, it)
            } else {
                pictureCommentLiveData.value = DataState.FailMore(old, it)
            }
        }

}
