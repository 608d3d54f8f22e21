package com.alnonia.module_member.bean.net.tuidan

/**
 * The outcome of a follow request: whom (followUid), follow or unfollow (isAddFollow), whether the server took it
 * (apiSuc), and the screen that asked (fromTag).
 */
class TuiDanFollowUserResultBean(
    val followUid: String,
    val isAddFollow: Boolean,
    val apiSuc: Boolean,
    val fromTag: String
)
