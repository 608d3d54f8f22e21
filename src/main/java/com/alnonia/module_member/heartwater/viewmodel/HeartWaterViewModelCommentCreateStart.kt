/*
 * Sets commentCreateLiveData to Start with no data, without sending any request.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState

suspend fun HeartWaterViewModel.commentCreateStart(){
    commentCreateLiveData.value = DataState.Start(null)
}
