/*
 * Publishes Start with the comments already shown to pictureCommentLiveData, so a load-more begins
 * with the old items still held.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.TukuCommentBean

/**
 * 开始加载
 */
fun HeartWaterViewModel.pictureCommentListStart(old: MutableList<TukuCommentBean>) {
    pictureCommentLiveData.value = DataState.Start(old)
}
