package com.alnonia.module_member.bean.net

/** A receiver of a red packet: who, how much, and when (ms). */
class ReceiveRedDetailBean(
    val memberId: String? = null,
    val avatar: String? = null,
    val nickName: String? = null,
    val amount: String? = null,
    val createTime: Long? = null
)
