package com.alnonia.module_member.live.bean

/** A category of a channel with its rooms; unionId "-2" is the reserve (upcoming) category. */
class AnchorCategoryBean(
    val categoryId: String? = null,
    val categoryName: String? = null,
    val categoryIcon: String? = null,
    val unionId: String? = null,
    val dataSource: String? = null,
    val liveCount: Int = 0,
    val anchorRoom: List<AnchorRoomBean>? = null
)
