/*
 * Plain mutable holder; createTime is a Long that stays 0 unless set.
 */
package com.alnonia.module_member.heartwater.beans

/** A comment under a post. */
class CommentBean {
    var id: String? = null
    var nickname: String? = null
    var content: String? = null
    var floor: String? = null
    var createTime: Long = 0
}
