package com.alnonia.module_member.bean.net

/** An event (sport) tab: its name, icon, and the Lottie animation shown while selected. */
class EventTypeBean(
    val eventName: String? = null,
    val iconUrl: String? = null,
    val jsonUrl: String? = null,
    var isSel: Boolean = false
)
