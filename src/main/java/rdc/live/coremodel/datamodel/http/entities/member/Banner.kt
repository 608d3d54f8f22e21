/*
 * Banner only nests Data. Each Data is a mutable banner row filled from JSON, carrying the target
 * fields for every kind of jump.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/** The app's banners; each is a [Data]: where it shows (position), its picture and where a tap leads (jumpType). */
class Banner {
    class Data {
        var id: String? = null
        /**
         * position and jumpType are Ints that default to 0 when the answer omits them.
         * NoticeDetailBean keeps jumpType as a string instead.
         */
        var position: Int = 0
        var img: String? = null
        var title: String? = null
        var jumpType: Int = 0
        var jumpUrl: String? = null
        var seriesTag: String? = null
        var lotteryId: String? = null
        var gameId: String? = null
        var activityId: String? = null
        var activityType: String? = null
        var roomId: String? = null
        var roomName: String? = null

        /** Closed by the member (floating banners); kept only in memory. */
        var close: Boolean = false
    }
}
