/*
 * Stores the four values as mutable nullable strings, each null until something assigns it.
 */
package com.alnonia.module_member.bean.net.zdr

/** A picture series of a year's picture library: its name, the initial letter it is listed under, its issue and tag. */
class ZdrYearSeriesBean {
    var name: String? = null
    var namePrefix: String? = null
    var issue: String? = null
    var pictureTag: String? = null
}
