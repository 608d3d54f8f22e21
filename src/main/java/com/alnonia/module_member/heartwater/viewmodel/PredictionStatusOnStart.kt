/*
 * Marks the prediction status request as started, with no data yet.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState

internal suspend fun HeartWaterViewModel.predictionStatusOnStart() {
    predictionStatusLiveData.value = DataState.Start(null)
}
