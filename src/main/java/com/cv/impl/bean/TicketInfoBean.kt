package com.cv.impl.bean

/**
 * A coupon: where it may be spent ([couponScope] "0" or blank = anywhere, else [couponScopeName]) and its kind
 * ([couponType] "0" lottery, "1" sports, "2" live room).
 */
data class TicketInfoBean(
    val couponScope: String? = null,
    val couponScopeName: String? = null,
    val couponType: String? = null
)
