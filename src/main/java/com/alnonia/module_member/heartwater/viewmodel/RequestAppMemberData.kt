/*
 * Loads the app member info and stores it in UserManagerApp.myInfoData.
 */
package com.alnonia.module_member.heartwater.viewmodel

import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rxhttp.onStart

internal suspend fun requestAppMemberData() {
    runCatching {
        MainRepository.getAppMember().onStart {
            requestAppMemberDataOnStart()
        }.await()
    }.onSuccess {
        // Only success writes, so a failure leaves the stored info unchanged.
        UserManagerApp.myInfoData = it
    }
}
