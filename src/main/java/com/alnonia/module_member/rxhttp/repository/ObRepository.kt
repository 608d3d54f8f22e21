/*
 * Builds the OB (9b) sports requests: matches and leagues of a day, a league's team table and
 * stages, two teams' standings and a team's past places. All are GETs whose arguments go into the
 * query string as given. The live parser turns each answer into the type named to javaTypeOf at
 * that call. Nothing is stored, and callers await each result themselves.
 */
package com.alnonia.module_member.rxhttp.repository

import com.alnonia.module_member.bean.net.b9.Ob9bBeforeRankBean
import com.alnonia.module_member.bean.net.b9.Ob9bFutureMatchBean
import com.alnonia.module_member.bean.net.b9.Ob9bLeagueTeamRankBean
import com.alnonia.module_member.bean.net.b9.Ob9bPaiMingBean
import com.alnonia.module_member.bean.net.b9.Ob9bSaiZhiBean
import com.alnonia.module_member.bean.local.TitleItemBean
import com.cv.impl.api.ApiUrl
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** The OB (9b) sports pages' requests. */
object ObRepository : BaseRepository() {

    /** The matches of a day (yyyy-MM-dd) for a sport, narrowed to a league and a keyword when given. */
    fun getMatchList(date: String, sportType: String, leagueName: String, keyword: String): Await<List<Ob9bFutureMatchBean>> =
        RxHttp.get(ApiUrl.B9.matchList).add("date", date).add("sportType", sportType)
            .add("leagueName", leagueName).add("keyword", keyword)
            .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<Ob9bFutureMatchBean>>()))

    /** The leagues playing on a day (yyyy-MM-dd), as title rows. */
    fun getLeagueList(date: String): Await<List<TitleItemBean>> = RxHttp.get(ApiUrl.B9.leagueList).add("date", date)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<TitleItemBean>>()))

    /**
     * stageId and groupNum are forwarded unchanged with the competition id; the answer is one
     * Ob9bLeagueTeamRankBean.
     */
    fun getLeagueTeamRank(competitionId: String, stageId: String, groupNum: String): Await<Ob9bLeagueTeamRankBean> =
        RxHttp.get(ApiUrl.B9.leagueTeamRank).add("competitionId", competitionId).add("stageId", stageId)
            .add("groupNum", groupNum)
            .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<Ob9bLeagueTeamRankBean>()))

    /**
     * Returns a single Ob9bSaiZhiBean for the competition, not a list.
     */
    fun getStages(competitionId: String): Await<Ob9bSaiZhiBean> = RxHttp.get(ApiUrl.B9.stages)
        .add("competitionId", competitionId)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<Ob9bSaiZhiBean>()))

    /**
     * Sends the competition and both team ids in one request and gets back one Ob9bPaiMingBean.
     */
    fun getPaiMing(competitionId: String, homeTeamId: String, awayTeamId: String): Await<Ob9bPaiMingBean> =
        RxHttp.get(ApiUrl.B9.paiMing).add("competitionId", competitionId).add("homeTeamId", homeTeamId)
            .add("awayTeamId", awayTeamId)
            .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<Ob9bPaiMingBean>()))

    /** A team's places in past seasons of a competition. */
    fun getTeamBeforeRank(competitionId: String, teamId: String): Await<List<Ob9bBeforeRankBean>> =
        RxHttp.get(ApiUrl.B9.teamBeforeRank).add("competitionId", competitionId).add("teamId", teamId)
            .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<Ob9bBeforeRankBean>>()))
}
