/*
 * Also carries loId. Every field is a nullable string until assigned.
 */
package com.alnonia.module_member.bean.net.zdr

/** A picture-library category of a lottery: its name and cover. */
class ZdrTuKuSeriesBean {
    var categoryName: String? = null
    var loId: String? = null
    var cover: String? = null
}
