/*
 * Fetches the prediction status for an issue and picture tag, then publishes Start followed by
 * SuccessRefresh or FailRefresh to predictionStatusLiveData.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.CommentStatueBean
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

internal suspend fun HeartWaterViewModel.predictionStatus(issue: String, pictureTag: String) {
    runCatching {
        HeartWaterRepository.predictionStatus(issue, pictureTag).onStart {
            predictionStatusOnStart()
        }.await()
    }.onSuccess { bean: CommentStatueBean ->
        predictionStatusLiveData.value = DataState.SuccessRefresh(bean, false)
    }.onFailure {
        // Any exception from the request, onStart or await becomes a failure with no data.
        predictionStatusLiveData.value = DataState.FailRefresh(null, it)
    }
}
