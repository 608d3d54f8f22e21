/*
 * Emits Start(null) on pictureCommentLiuHeLiveData, and loadPictureComment calls this before its
 * request.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState

/**
 * 刷新
 */
fun HeartWaterViewModel.pictureCommentStart() {
    pictureCommentLiuHeLiveData.value = DataState.Start(null)
}
