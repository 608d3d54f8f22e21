/*
 * Notice holds nothing itself. Data is one mutable notice whose times are longs defaulting to 0
 * and whose hasRead defaults to false.
 */
package rdc.live.coremodel.datamodel.http.entities.member

/** Notices (home, room or inbox); each is a [Data]. */
class Notice {
    class Data {
        var id: String? = null
        var title: String? = null
        /** HTML text */
        var content: String? = null
        var detailType: String? = null
        var startTime: Long = 0
        var updateTime: Long = 0
        var createTime: Long = 0
        var hasRead: Boolean = false
        /** The pages of an image notice. */
        var imgList: MutableList<NoticeDetailBean>? = null
    }
}
