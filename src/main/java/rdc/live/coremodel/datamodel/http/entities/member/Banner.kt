package rdc.live.coremodel.datamodel.http.entities.member

/** The app's banners: where each shows (position), its picture, and where a tap leads (jumpType, url, title). */
class Banner {
    class Data {
        var id: String? = null
        var position: Int = 0
        var img: String? = null
        var jumpType: Int = 0
        var url: String? = null
        var title: String? = null
    }
}
