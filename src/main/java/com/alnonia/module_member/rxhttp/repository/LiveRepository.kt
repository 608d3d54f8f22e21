/*
 * Builds the live pages' requests: channels, a channel's categories and rooms, lottery rooms,
 * prize series, the heat ranking and room reminders. Each method is a GET with query values,
 * except subscribe, which is a POST with a JSON body. Each ends in toAwait with the live response
 * parser, given the exact result type through javaTypeOf. The returned Await is left for the
 * caller to await, and the object keeps no state.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.live.bean.AnchorCategoryBean
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.live.bean.ChannelListBean
import com.alnonia.module_member.live.bean.LivePrizeSeriesBean
import com.cv.impl.api.ApiUrl
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** The live pages' requests. */
object LiveRepository : BaseRepository() {

    /**
     * The type given to javaTypeOf must describe the same type as the declared return, here
     * MutableList<ChannelListBean>. The other methods repeat this pairing by hand.
     */
    fun getChannelList(): Await<MutableList<ChannelListBean>> = RxHttp.get(ApiUrl.Live.channelList)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<MutableList<ChannelListBean>>()))

    /** A channel's categories with their rooms. */
    fun getCategoryList(channelId: String): Await<List<AnchorCategoryBean>> = RxHttp.get(ApiUrl.Live.categoryList)
        .add("channelId", channelId)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<AnchorCategoryBean>>()))

    /** All rooms of a channel's category. */
    fun getRoomList(channelId: String, categoryId: String): Await<List<AnchorRoomBean>> = RxHttp.get(ApiUrl.Live.roomList)
        .add("channelId", channelId).add("categoryId", categoryId)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<AnchorRoomBean>>()))

    /** The lottery live rooms of a category. */
    fun getLotteryPrize(categoryId: String): Await<List<AnchorRoomBean>> = RxHttp.get(ApiUrl.Live.lotteryPrize)
        .add("categoryId", categoryId)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<AnchorRoomBean>>()))

    /**
     * [seriesTag] is the only query value; the answer is a list of LivePrizeSeriesBean.
     */
    fun getPrizeSeries(seriesTag: String): Await<List<LivePrizeSeriesBean>> = RxHttp.get(ApiUrl.Live.prizeSeries)
        .add("seriesTag", seriesTag)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<LivePrizeSeriesBean>>()))

    /** The anchors' rooms by heat. */
    fun getRanking(): Await<List<AnchorRoomBean>> = RxHttp.get(ApiUrl.Live.ranking)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<AnchorRoomBean>>()))

    /** Books (or cancels) the reminder of an upcoming room. */
    fun subscribe(roomId: String, subscribe: Boolean): Await<Any> = RxHttp.postJson(ApiUrl.Live.subscribe)
        .add("roomId", roomId).add("subscribe", subscribe)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<Any>()))
}
