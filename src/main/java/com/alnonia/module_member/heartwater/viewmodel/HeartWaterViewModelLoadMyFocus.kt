/*
 * Fetches one page of followed items from the repository and posts each stage to myFocusLiveData:
 * a Start state with the existing list when the request begins, then a success or failure state.
 * Page 1 is treated as a refresh and any later page as a load-more.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.FocusBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

/**
 * 获取我的关注
 */
suspend fun HeartWaterViewModel.loadMyFocus(currentPage: Int, old: MutableList<FocusBean>) {
    val request = HeartWaterRepository.getMyFocus(currentPage)
        .onStart {
            myFocusLiveData.value = DataState.Start<MutableList<FocusBean>>(old)
        }
    runCatching {
        request.await()
    }.onSuccess {
        if (currentPage == 1) {
            myFocusLiveData.value = DataState.SuccessRefresh(it, it.size >= 20)
        } else {
            // Example: 20 old items plus 5 new ones give a merged list of 25 and a false
            // more-flag.
            myFocusLiveData.value = DataState.SuccessMore(it, (old + it).toMutableList(), it.size >= 20)
        }
    }.onFailure {
        if (currentPage == 1) {
            myFocusLiveData.value = DataState.FailRefresh(old, it)
        } else {
            myFocusLiveData.value = DataState.FailMore(old, it)
        }
    }
}
