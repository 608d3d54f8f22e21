/*
 * Posts a Start state with no data to sharePostUserInfo, marking the load as begun.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState

/**
 * desc: 获取分享者信息开始
 */
fun HeartWaterViewModel.sharePostUserInfoStart() {
    sharePostUserInfo.value = DataState.Start(null)
}
