/*
 * Builds the expert-order (tui-dan) requests: settings, rankings, applying, rules and following an
 * expert. Most methods return an Await for the caller. followTuiDanUser instead checks the login
 * and launches the request on the object's MainScope. It reports success or failure through
 * TuiDanLiveData, tagged with the caller's fromTag, so each screen watching that holder can tell
 * whose request finished.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.tuidan.TuiDanFollowUserResultBean
import com.alnonia.module_member.bean.net.tuidan.TuiDanRankParentBean
import com.alnonia.module_member.livedata.TuiDanLiveData
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.GuruConfigBean
import com.cv.impl.utils.UserManager
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import rdc.live.common.util.UIUtils
import rxhttp.awaitResult
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** Tui-dan (expert orders) requests. */
object TuiDanRepository : BaseRepository() {
    /**
     * Main dispatcher with a supervisor job, so the follow results are assigned on the main
     * thread; it lives as long as the object.
     */
    private val scope = MainScope()

    /** The great-god settings. */
    fun getGuruConfig(): Await<GuruConfigBean> = RxHttp.get(ApiUrl.TuiDan.guruConfig)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<GuruConfigBean>()))

    /** The tui-dan tab's rankings of [playType] (1 sport, 2 mark six): period ("1" week, "2" month, "3" all) -> lists. */
    fun getRankList(playType: Int): Await<Map<String, TuiDanRankParentBean>> = RxHttp.get(ApiUrl.TuiDan.rankList)
        .add("playType", playType)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<Map<String, TuiDanRankParentBean>>()))

    /** One page of the expert rankings; [params] name the list and the page. */
    fun getExpertRank(params: Map<String, Any>): Await<List<TuiDanRankParentBean>> = RxHttp.postJson(ApiUrl.TuiDan.expertRank)
        .addAll(params)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<TuiDanRankParentBean>>()))

    /** Applies to be a great god; the server's status of the application ("1" under review). */
    fun applyGuru(): Await<String> = RxHttp.postJson(ApiUrl.TuiDan.applyGuru)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<String>()))

    /** The tui-dan rules (HTML). */
    fun getRule(): Await<String> = RxHttp.get(ApiUrl.TuiDan.rule)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<String>()))

    /**
     * Follows ([follow]) or unfollows [guruId]; the outcome goes to TuiDanLiveData.tuiDanFollowUserLiveData tagged
     * [fromTag]. Logged out, the login page opens instead and false is returned (nothing was sent).
     */
    fun followTuiDanUser(fromTag: String, guruId: String, follow: Boolean): Boolean {
        if (!UserManager.isLogin()) {
            UIUtils.openLoginActivity()
            return false
        }
        scope.launch {
            // Uses the same path and keys as HeartWaterRepository.guruFollow, but parses with the
            // live parser, so only success or failure matters here.
            RxHttp.postJson(ApiUrl.HeartWater.guruFollow).add("guruId", guruId).add("follow", follow)
                .toAwait(BaseRxHttp.wrapResponseLiveParser<Any?>(javaTypeOf<Any>()))
                .awaitResult {
                    // The third argument is true here and false in the failure branch. guruId,
                    // follow and fromTag are echoed back so observers can match the result to
                    // their own request.
                    TuiDanLiveData.tuiDanFollowUserLiveData.value = TuiDanFollowUserResultBean(guruId, follow, true, fromTag)
                }.onFailure {
                    TuiDanLiveData.tuiDanFollowUserLiveData.value = TuiDanFollowUserResultBean(guruId, follow, false, fromTag)
                }
        }
        // True means the request was launched, not that it succeeded; the outcome arrives later
        // through the live data.
        return true
    }
}
