package com.alnonia.module_member.live.bean

/** A live channel tab: hot ("1"), lottery (dataSource "10") or another source. */
class ChannelListBean(
    val channelId: String? = null,
    val channelName: String? = null,
    val channelIcon: String? = null,
    val isHot: String? = null,
    val dataSource: String? = null
)
