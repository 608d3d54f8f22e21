package com.cv.impl.bean

/** A draw of lottery [lotteryId] was cancelled or opened; [hasDoneInfo] names the lists already reloaded for it. */
class CancelOpenBean(val lotteryId: String? = null, val hasDoneInfo: MutableSet<String> = mutableSetOf())
