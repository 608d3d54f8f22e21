/*
 * Publishes Start with the list already in old, so existing entries stay in the state while
 * loading.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.MyFollowBeans

internal suspend fun HeartWaterViewModel.requestUserFollowAndFansOnStart(old: MutableList<MyFollowBeans>) {
    userFollowAndFanLiveData.value = DataState.Start(old)
}
