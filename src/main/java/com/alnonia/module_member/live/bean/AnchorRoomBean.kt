/*
 * Holds the fields one room carries across the live lists. All of them are mutable with null or
 * zero defaults, so a field absent from the answer keeps its default, and the pages read them with
 * orEmpty or fallbacks.
 */
package com.alnonia.module_member.live.bean

/**
 * An anchor's live room in a room list: the anchor, the room, what it streams (lottypeId 1 lottery, 2/3 sports,
 * 4 lottery room), its state (liveStatus 1 reserve, 3 live) and, for lottery rooms, the lottery and its draw.
 */
class AnchorRoomBean {
    var roomId: String? = null
    var roomName: String? = null
    var nickName: String? = null
    var headimg: String? = null
    var cover: String? = null
    var lotteryCover: String? = null
    var lottypeId: Int = 0
    var lotkindName: String? = null
    /**
     * The room items compare this with "1" and "3" as strings.
     */
    var liveStatus: String? = null
    var hotNum: String? = null
    /**
     * LiveViewModel.requestSubscribe flips this in place once the server accepts, and the list is
     * then redrawn from it.
     */
    var subscribe: Boolean = false
    var playUrl: String? = null
    var thirdLottery: ThirdLotteryBean? = null
    var seriesTag: String? = null
    var lotteryId: String? = null
    var lotteryName: String? = null
    var issue: String? = null
    var icon: String? = null
    var liveImg: String? = null
    var playImg: String? = null
    var lotteryTime: Long = 0
    var systemTime: Long = 0

    /** Set by the lists that show the room. */
    var categoryId: String = ""
    var roomIds: String = ""
    var dataSource: String = ""
}

/** The lottery a room streams the draw of. */
class ThirdLotteryBean(val icon: String? = null, val lotteryName: String? = null, val issue: String? = null)

/** A group of rooms. */
class AnchorRoomBeanParent(val list: List<AnchorRoomBean>? = null)
