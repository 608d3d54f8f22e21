/*
 * Builds JSON POST requests for match menu counts and match lists and returns them as Await values
 * for callers to suspend on. Each request starts from the params map returned by getFBBaseParams
 * and adds its own fields. Each response is parsed by wrapResponseFbParser into the list type
 * given through javaTypeOf.
 */
package com.alnonia.module_member.rxhttp.repository

import com.cv.impl.api.ApiUrl
import rdc.live.coremodel.bean.hotfb.HotFbMenuCountBean
import rdc.live.coremodel.datamodel.http.entities.hotfb.FbMenuType
import rdc.live.coremodel.datamodel.http.entities.hotfb.FbSportType
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

object FBRepository : BaseRepository() {

    fun getMenuCount(): Await<List<HotFbMenuCountBean>> {
        return RxHttp.postJson(ApiUrl.FB.menuMatchCount)
            .addAll(getFBBaseParams())
            .toAwait(BaseRxHttp.wrapResponseFbParser<List<HotFbMenuCountBean>>(javaTypeOf<List<HotFbMenuCountBean>>()))
    }

    /**
     * Always requests the first page (current = 1) with orderBy "0", and size sets how many
     * entries that page asks for.
     */
    fun queryMatchByHome(menuType: FbMenuType, sportType: FbSportType, size: Int): Await<List<Any>> {
        return RxHttp.postJson(ApiUrl.FB.matchList)
            .addAll(getFBBaseParams().apply {
                put("type", menuType.type)
                put("sportId", sportType.type)
                put("orderBy", "0")
                put("current", 1)
                put("size", size)
            })
            .toAwait(BaseRxHttp.wrapResponseFbParser<List<Any>>(javaTypeOf<List<Any>>()))
    }


    /**
     * Posts to the same match-list endpoint as queryMatchByHome, but filters by the given ids
     * rather than by menu and sport type.
     */
    fun queryMatchByHotIds(matchIds: List<String>): Await<List<Any>> {
        return RxHttp.postJson(ApiUrl.FB.matchList)
            .addAll(getFBBaseParams().apply { put("matchIds", matchIds) })
            .toAwait(BaseRxHttp.wrapResponseFbParser<List<Any>>(javaTypeOf<List<Any>>()))
    }


}
