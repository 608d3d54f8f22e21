/*
 * Holds the member in myInfoData and mirrors every assignment into a LiveData that screens
 * observe.
 */
package com.alnonia.module_member.config

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData

/**
 * The signed-in member's data; screens observe it through memberInfoLiveData.
 */
object UserManagerApp {
    private val memberInfo = MutableLiveData<MemberInfoData?>()

    val memberInfoLiveData: LiveData<MemberInfoData?> = memberInfo

    var myInfoData: MemberInfoData? = null
        set(value) {
            field = value
            // postValue works from any thread but delivers later on the main thread, and quick
            // successive sets reach observers as only the last one. myInfoData itself changes at
            // once.
            memberInfo.postValue(value)
        }

    /** The login page forgets the member before signing in again. */
    fun clearByLoginPage() {
        myInfoData = null
    }
}
