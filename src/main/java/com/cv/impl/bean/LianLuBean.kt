package com.cv.impl.bean

/** A network line: its name and url, the measured latency (ms; 0 while testing, below 0 when unreachable). */
class LianLuBean(
    val domainName: String? = null,
    val domainUrl: String? = null,
    var ms: Long = 0,
    val isOther: Boolean = false
)
