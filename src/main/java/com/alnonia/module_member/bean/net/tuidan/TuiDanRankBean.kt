/*
 * Two helpers turn the raw fields into display values.
 */
package com.alnonia.module_member.bean.net.tuidan

/**
 * One expert on the tui-dan ranking lists: who, what the list ranks them by (content), and whether the user follows
 * them ("true" / "false", as the server sends it).
 */
class TuiDanRankBean {
    var guruId: String? = null
    var nickname: String? = null
    var avatar: String? = null
    var content: String? = null
    var hasFollowed: String = "false"

    /**
     * Only the exact lowercase text "true" counts as followed; any other value, such as "TRUE",
     * reads as not followed.
     */
    fun 是否关注(): Boolean = hasFollowed == "true"

    /**
     * Falls back to an empty string when content is null.
     */
    fun getShowContent(): CharSequence = content ?: ""
}
