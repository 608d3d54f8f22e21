/*
 * Publishes DataState.Start carrying the already loaded pictures to pictureListLiveData, marking
 * the start of a load-more.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.SixPictureBean

/**
 * 开始加载
 */
fun HeartWaterViewModel.loadMorePictureListStart(old: MutableList<SixPictureBean>) {
    pictureListLiveData.value = DataState.Start(old)
}
