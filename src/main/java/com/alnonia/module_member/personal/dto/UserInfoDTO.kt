package com.alnonia.module_member.personal.dto

/** An expert (guru) as the search and home pages show it. */
class UserInfoDTO {
    var guruId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var hasFollowed: Boolean = false
}
