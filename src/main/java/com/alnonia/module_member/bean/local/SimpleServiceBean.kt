package com.alnonia.module_member.bean.local

/** A row of the service page: [type] 1 the app's own service (avatar), 2 Telegram, other a web link; [res] its icon. */
class SimpleServiceBean(
    val type: Int,
    val res: Int = 0,
    val avatar: String? = null,
    val name: String? = null,
    val url: String? = null
)
