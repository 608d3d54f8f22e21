/*
 * Marks the top-post load as started with an empty Start state.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState

/**
 * desc: 获取置顶数据开始
 */
fun HeartWaterViewModel.sharePostTopStart() {
    sharePostTopInfo.value = DataState.Start(null)
}
