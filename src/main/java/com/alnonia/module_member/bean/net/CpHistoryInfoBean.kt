/*
 * All three are nullable strings, openTime included.
 */
package com.alnonia.module_member.bean.net

/** One past draw of a lottery: its issue, result numbers and draw time. */
class CpHistoryInfoBean {
    var issue: String? = null
    var openCode: String? = null
    var openTime: String? = null
}
