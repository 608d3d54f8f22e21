/*
 * Mutable picture holder; pictureTag is never null, while the other fields may be.
 */
package com.alnonia.module_member.heartwater.beans

/** A mark-six picture of the picture library. */
class SixPictureBean {
    var issue: String? = null
    var name: String? = null
    var pictureTag: String = ""
    var pictureUrl: String? = null
}
