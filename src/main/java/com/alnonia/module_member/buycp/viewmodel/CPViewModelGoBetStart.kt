/*
 * Resets the bet result to Start, keeping the old value, and clears the follow result.
 */
package com.alnonia.module_member.buycp.viewmodel

import com.alnonia.module_member.base.DataState

/**
 * 下注开始时重置下注结果与跟单结果的状态
 */
internal fun CPViewModel.notifyBetStart(old: String?) {
    betResultLiveData.value = DataState.Start(old)
    betFollowResultLiveData.value = DataState.Start(null)
}
