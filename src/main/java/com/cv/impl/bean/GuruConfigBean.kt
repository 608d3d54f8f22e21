/*
 * Expert settings kept as server strings; 开启推单TAB turns pushOrderTab into a boolean, and null
 * gives false.
 */
package com.cv.impl.bean

/** The great-god (expert) settings: the lowest VIP level that may apply to become one. */
class GuruConfigBean {
    var guruVipLevelLimit: String? = null

    /** "1" when the push-order (推单) tab is open. */
    var pushOrderTab: String? = null

    fun 开启推单TAB(): Boolean = pushOrderTab == "1"
}
