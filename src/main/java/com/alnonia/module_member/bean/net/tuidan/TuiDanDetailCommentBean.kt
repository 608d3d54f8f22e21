package com.alnonia.module_member.bean.net.tuidan

/**
 * A comment on a plan, with its replies. A reply to someone names them (targetMemberId / targetNickname).
 * 是否有更多: the server holds more replies; 是否收起: the replies are shown collapsed to three.
 */
class TuiDanDetailCommentBean(
    val avatar: String? = null,
    val nickname: String? = null,
    val content: String? = null,
    val createTime: Long = 0,
    val targetMemberId: String? = null,
    val targetNickname: String? = null,
    val reply: List<TuiDanDetailCommentBean> = emptyList(),
    val 是否有更多: Boolean = false,
    var 是否收起: Boolean = true
)
