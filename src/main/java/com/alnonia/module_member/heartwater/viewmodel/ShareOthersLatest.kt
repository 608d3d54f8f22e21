/*
 * Loads the newest shares of another member and posts each stage to shareOthersLatestLiveData as a
 * DataState. A startTime of 0 means a fresh load; any other value loads a further page to append
 * after old.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rdc.live.lottery.entity.NewCircleBean
import rxhttp.onStart

/**
 * desc: 获取他人分享的最新数据
 */
suspend fun HeartWaterViewModel.shareOthersLatest(memberId: Long, startTime: Long, old: List<NewCircleBean>) {
    HeartWaterRepository
        .getOtherShareLatest(memberId,startTime)
        .onStart {
            shareOthersLatestLiveData.value = DataState.Start(old)
        }
        .runCatching {
            // await suspends until the response arrives; runCatching turns a thrown error into a
            // failed Result, which onFailure handles.
            await()
        }
        .onSuccess {
            if (startTime == 0L) {
                shareOthersLatestLiveData.value = DataState.SuccessRefresh(it, it.size >= 20)
            } else {
                // When loading more, list holds old followed by the new items (20 old plus 5 new
                // gives 25), and the new batch alone is passed too.
                val list = arrayListOf<NewCircleBean>()
                list.addAll(old)
                list.addAll(it)
                shareOthersLatestLiveData.value = DataState.SuccessMore(it, list, it.size >= 20)
            }
        }
        .onFailure {
            if (startTime == 0L) {
                shareOthersLatestLiveData.value = DataState.FailRefresh(old, it)
            } else {
                shareOthersLatestLiveData.value = DataState.FailMore(old, it)
            }
        }
}
