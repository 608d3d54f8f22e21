/*
 * Carries a single integer status, which stays 0 until set.
 */
package com.alnonia.module_member.heartwater.beans

/** Whether the member may still predict (comment) on a picture of an issue. */
class CommentStatueBean {
    var status: Int = 0
}
