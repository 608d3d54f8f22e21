/*
 * All fields are nullable strings, with each kind of jump target stored side by side. jumpType is
 * text, so compare it with "1", not 1.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/** One page of an image notice: its picture and where a tap on it leads ([jumpType] "1".."6"). */
class NoticeDetailBean {
    var img: String? = null
    var jumpType: String? = null
    var jumpUrl: String? = null
    var activityId: String? = null
    var activityTitle: String? = null
    var activityType: String? = null
    var seriesTag: String? = null
    var lotteryId: String? = null
    var gameId: String? = null
    var roomId: String? = null
    var roomName: String? = null
}
