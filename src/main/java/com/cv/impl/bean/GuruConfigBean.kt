package com.cv.impl.bean

/** The great-god (expert) settings: the lowest VIP level that may apply to become one. */
class GuruConfigBean {
    var guruVipLevelLimit: String? = null
}
