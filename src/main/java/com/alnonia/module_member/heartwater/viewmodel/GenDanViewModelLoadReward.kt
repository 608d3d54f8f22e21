/*
 * Sends a reward to an expert with a pay password and reports it through expertRewardLiveData,
 * where Start and failure states carry null as prior data.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.rxhttp.repository.HeartWaterRepository
import rxhttp.onStart

internal suspend fun GenDanViewModel.loadReward(
    rewardAmount: String,
    expertId: String,
    payPwd: String
) {
    kotlin.runCatching {
        HeartWaterRepository.requestReward(rewardAmount, expertId, payPwd)
            .onStart { expertRewardLiveData.value = DataState.Start(null) }
            .await()
    }.onSuccess {
        // A reply with any code other than 200 is reported as a failure, its msg wrapped in a
        // Throwable.
        if (it.code == 200) {
            expertRewardLiveData.value = DataState.SuccessRefresh(it, false)
        } else {
            expertRewardLiveData.value = DataState.FailRefresh(null, Throwable(it.msg))
        }
    }.onFailure {
        expertRewardLiveData.value = DataState.FailRefresh(null, it)
    }
}
