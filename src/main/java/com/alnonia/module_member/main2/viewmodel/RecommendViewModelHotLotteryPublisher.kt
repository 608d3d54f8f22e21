/*
 * Publishes a Start state that carries the previous hot lottery list.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState

import rdc.live.coremodel.datamodel.http.entities.member.LotteryHot

internal suspend fun publishHotLotteryStart(model: RecommendViewModel, old: List<LotteryHot.DataNoParcelable>) {
    // Writes to hotCpLiveData with setValue, so callers must be on the main thread.
    model.hotCpLiveData.value = DataState.Start(old)
}
