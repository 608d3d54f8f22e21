/*
 * Wraps one UserInfo, which stays null until the answer is parsed or one is passed in.
 */
package rdc.live.coremodel.datamodel.http.entities.member

import com.google.gson.annotations.SerializedName

/** The signed-in member's profile (getUserInfo), as the profile, wallet and withdrawal pages read it. */
class MyUserInfoParent(var userInfo: UserInfo? = null) {

    class UserInfo {
        var avatar: String? = null
        /**
         * Filled from "memberName", or from "memberAccno" when that is the key present.
         */
        @SerializedName(value = "memberName", alternate = ["memberAccno"])
        var memberName: String? = null
        var realName: String? = null
        var nickname: String? = null
        /** Whether the nickname was set already (it can be set once). */
        var hasNickname: Boolean? = null
        /**
         * Defaults to 0 when absent, which stands for no known login.
         */
        var latestLoginTime: Long = 0
        /**
         * Defaults to false, so a missing flag reads as no pay password.
         */
        var hasPayPwd: Boolean = false
        /** "code_number", or the bare number. */
        var phone: String? = null
    }
}
