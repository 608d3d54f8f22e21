/*
 * Mutable post holder; id defaults to empty and likeNum to 0.
 */
package com.alnonia.module_member.heartwater.beans

/** A heart-water post. */
class PostBean {
    var id: String = ""
    var title: String? = null
    var content: String? = null
    var nickname: String? = null
    var likeNum: Int = 0
}
