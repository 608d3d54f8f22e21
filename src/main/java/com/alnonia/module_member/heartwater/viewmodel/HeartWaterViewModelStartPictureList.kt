/*
 * Publishes a Start state holding the current picture list to pictureListLiveData, without
 * starting any request.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.heartwater.beans.SixPictureBean

fun HeartWaterViewModel.startPictureList(old: MutableList<SixPictureBean>){
    pictureListLiveData.value = DataState.Start<MutableList<SixPictureBean>>(old)
}
