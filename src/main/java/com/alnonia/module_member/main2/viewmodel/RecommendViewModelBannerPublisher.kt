/*
 * Publishes a Start state that carries the previous banner list.
 */
package com.alnonia.module_member.main2.viewmodel

import com.alnonia.module_member.base.DataState

import rdc.live.coremodel.datamodel.http.entities.member.Banner

internal suspend fun publishBannerStart(model: RecommendViewModel, old: List<Banner.Data>) {
    // Uses setValue, so callers must be on the main thread.
    model.bannerLiveData.value = DataState.Start(old)
}
