/*
 * Width and height default to 0, which leaves it unsized; msg starts null.
 */
package com.alnonia.module_member.bean.local

/**
 * A list row shown while the list loads; width and height, when above 0, size it.
 */
class LoadingBean {
    var width: Int = 0
    var height: Int = 0
    var msg: String? = null
}
