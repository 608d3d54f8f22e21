/*
 * createTime is a Long that defaults to 0; title and content may be null.
 */
package com.alnonia.module_member.bean.net

/** A message of the member's inbox. */
class InboxBean {
    var title: String? = null
    var content: String? = null
    var createTime: Long = 0
}
