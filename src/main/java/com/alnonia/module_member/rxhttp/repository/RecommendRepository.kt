/*
 * Builds the home page's banner, notice and hot-lottery GETs, each parsed by the live parser into
 * the type named to javaTypeOf.
 */
package com.alnonia.module_member.rxhttp.repository

import com.cv.impl.api.ApiUrl
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import rdc.live.coremodel.datamodel.http.entities.member.LotteryHot
import rdc.live.coremodel.datamodel.http.entities.member.Notice
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** The home page's recommendations (RecommendViewModel). */
object RecommendRepository : BaseRepository() {

    /**
     * No parameters; the list elements are Banner.Data.
     */
    fun getBanner(): Await<List<Banner.Data>> = RxHttp.get(ApiUrl.Recommend.banner)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<Banner.Data>>()))

    /** The notices of [type] (5: the marquee). */
    fun getNotice(type: Int): Await<MutableList<Notice.Data>> = RxHttp.get(ApiUrl.Recommend.notice).add("type", type)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<MutableList<Notice.Data>>()))

    /**
     * The element type parsed here is LotteryHot's DataNoParcelable variant.
     */
    fun getHotLottery(): Await<List<LotteryHot.DataNoParcelable>> = RxHttp.get(ApiUrl.Recommend.hotLottery)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<LotteryHot.DataNoParcelable>>()))
}
