package rdc.live.coremodel.datamodel.http.entities.member

/** The member's profile, as the user-info answer carries it. */
class MyUserInfoParent(var userInfo: UserInfo? = null) {
    class UserInfo {
        var avatar: String? = null
        var memberName: String? = null
        var nickname: String? = null
        var realName: String? = null
        var phone: String? = null
        var hasNickname: Boolean? = null
        var hasPayPwd: Boolean = false
        var latestLoginTime: Long = 0
    }
}
