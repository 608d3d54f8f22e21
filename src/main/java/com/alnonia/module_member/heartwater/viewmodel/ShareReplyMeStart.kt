/*
 * Marks the reply-me load as started, carrying the current list old in the Start state.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import rdc.live.lottery.entity.NewCircleBean

/**
 * desc: 获取回复我的数据开始
 */
fun HeartWaterViewModel.shareReplyMeStart(old: List<NewCircleBean>) {
    shareReplyMeLiveData.value = DataState.Start(old)
}
