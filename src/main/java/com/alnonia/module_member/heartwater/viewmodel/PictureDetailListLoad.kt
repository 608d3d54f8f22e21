/*
 * Loads the detail pictures for one lottery issue and name, and reports Start, then a refresh
 * success or failure, to pictureDetailLiveData. More is always false, so this list has no further
 * pages.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.SixPictureBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.awaitResult
import rxhttp.onStart

suspend fun HeartWaterViewModel.loadPictureDetailList(
    lotteryId: String,
    issue: String,
    name: String,
    old: List<SixPictureBean>
) {
    HeartWaterRepository.pictureDetailList(lotteryId, issue, name).onStart {
        pictureDetailLiveData.value = DataState.Start(old)
    }.awaitResult {
        //刷新详情图片集合
        pictureDetailLiveData.value = DataState.SuccessRefresh(it, false)
    }.onFailure {
        // The previous list goes back with the error, so the view can keep it.
        pictureDetailLiveData.value = DataState.FailRefresh(old, it)
    }
}
