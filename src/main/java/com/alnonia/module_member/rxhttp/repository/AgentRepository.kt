/*
 * Builds agent requests as Await values; each request runs when a caller awaits it. The info call
 * keeps the full envelope through wrapResponseOtherParser, while the others unwrap its data
 * through wrapResponseLiveParser. Errors surface to the awaiting caller.
 */
package com.alnonia.module_member.rxhttp.repository

import com.cv.impl.api.ApiUrl
import rdc.live.coremodel.datamodel.http.entities.agent.AgentDetailItemBean
import rdc.live.coremodel.datamodel.http.entities.agent.AgentProxyDataDetailItemBean
import rdc.live.coremodel.datamodel.http.entities.base.BaseData
import rdc.live.coremodel.datamodel.http.entities.base.BaseListData
import rdc.live.coremodel.datamodel.http.entities.member.MyAgentBean
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** The agent pages' requests. */
object AgentRepository : BaseRepository() {

    /** The whole envelope: the dashboard reads its data itself. */
    fun getMyAgentInfo(): Await<BaseData<MyAgentBean>> = RxHttp.get(ApiUrl.Agent.myAgentInfo)
        .toAwait(BaseRxHttp.wrapResponseOtherParser(javaTypeOf<BaseData<MyAgentBean>>()))

    /**
     * Fetches the subordinates of agent [agentId] for [type], parsed into a BaseListData.
     */
    fun getAgentSubordinate(agentId: Long, type: Int): Await<BaseListData<AgentDetailItemBean>> =
        RxHttp.get(ApiUrl.Agent.subordinate).add("agentId", agentId).add("type", type)
            .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<BaseListData<AgentDetailItemBean>>()))

    /**
     * Fetches one page of proxy details. The id is sent as agencyId, and every filter is sent on
     * each call, paging included.
     */
    fun getAgentProxyDataDetail(agencyId: Long, type: Int, level: Int, status: Int, pageNo: Int, pageSize: Int):
            Await<List<AgentProxyDataDetailItemBean>> = RxHttp.get(ApiUrl.Agent.proxyDataDetail)
        .add("agencyId", agencyId).add("type", type).add("level", level).add("status", status)
        .add("pageNo", pageNo).add("pageSize", pageSize)
        .toAwait(BaseRxHttp.wrapResponseLiveParser(javaTypeOf<List<AgentProxyDataDetailItemBean>>()))
}
