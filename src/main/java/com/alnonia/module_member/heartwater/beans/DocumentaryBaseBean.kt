/*
 * Wraps the series list, which is empty rather than null when unset.
 */
package com.alnonia.module_member.heartwater.beans

/** The follow-order base data: the lottery series. */
class DocumentaryBaseBean {
    var navigation: List<Navigation> = emptyList()
}
