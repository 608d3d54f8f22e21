/*
 * Mutable comment holder whose four fields, the zodiac included, may be null.
 */
package com.alnonia.module_member.heartwater.beans

/** A comment (prediction) on a library picture. */
class TukuCommentBean {
    var id: String? = null
    var nickname: String? = null
    var content: String? = null
    var zodiac: String? = null
}
