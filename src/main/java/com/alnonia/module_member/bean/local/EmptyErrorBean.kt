/*
 * Starts as an error row with width and height 0, so unsized, and no message.
 */
package com.alnonia.module_member.bean.local

/**
 * A list row that stands for an error (the default) or an empty list; width and height, when above 0, size it.
 */
class EmptyErrorBean(var isError: Boolean = true, var isEmpty: Boolean = false) {
    var width: Int = 0
    var height: Int = 0
    var msg: String? = null
}
