/*
 * Loads one page of follow or fan entries and publishes Start, then a refresh, an appended page or
 * a failure that keeps old, to userFollowAndFanLiveData.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.MyFollowBeans
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

internal suspend fun HeartWaterViewModel.requestUserFollowAndFans(
    currentPage: Int,
    type: Int,
    old: MutableList<MyFollowBeans>
) {
    runCatching {
        HeartWaterRepository.requestUserFollowAndFans(currentPage, type).onStart {
            requestUserFollowAndFansOnStart(old)
        }.await()
    }.onSuccess {
        // Page 1 replaces the list, and 20 or more items means another page may exist.
        if (currentPage == 1) {
            userFollowAndFanLiveData.value =
                DataState.SuccessRefresh(it, it.size >= 20)
        } else {
            // Later pages send the new page plus old followed by it, so 20 old and 5 new give 25
            // with no more pages.
            val newData: MutableList<MyFollowBeans> = mutableListOf()
            newData.addAll(old)
            newData.addAll(it)
            userFollowAndFanLiveData.value = DataState.SuccessMore(
                it,
                newData,
                it.size >= 20
            )
        }
    }.onFailure {
        userFollowAndFanLiveData.value = DataState.FailRefresh(old, it)
    }
}
