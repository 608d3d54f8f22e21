/*
 * Loads one page of documentary entries for a push-order plan after the given last order number,
 * and posts Start, success or failure states to pushOrderDocumentaryLiveData. An empty lastOrderNo
 * picks refresh states; any other value picks load-more states.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rdc.live.lottery.entity.TuidanMingxi
import rxhttp.onStart

internal suspend fun GenDanViewModel.loadPushOrderDocumentaryList(
    planId: String,
    lastOrderNo: String,
    old: List<TuidanMingxi>
) {
    runCatching {
        HeartWaterRepository.requestPushOrderDocumentaryList(planId, lastOrderNo)
            .onStart { pushOrderDocumentaryLiveData.value = DataState.Start(old) }
            .await()
    }.onSuccess {
        // An empty last order number means the first page is being loaded
        if (lastOrderNo.isEmpty()) {
            // A page of exactly 20 flags that more may follow: 20 items gives true, 13 gives
            // false.
            pushOrderDocumentaryLiveData.value = DataState.SuccessRefresh(
                it,
                it.size == 20
            )
        } else {
            // The new page is appended after old, so 20 old plus 20 new gives a 40-item list.
            pushOrderDocumentaryLiveData.value = DataState.SuccessMore(
                it,
                (old + it).toList(),
                it.size == 20
            )
        }
    }.onFailure {
        if (lastOrderNo.isEmpty()) {
            pushOrderDocumentaryLiveData.value = DataState.FailRefresh(old, it)
        } else {
            pushOrderDocumentaryLiveData.value = DataState.FailMore(old, it)
        }
    }
}
