package rdc.live.coremodel.datamodel.http.entities.agent

/** The agent whose data a page shows: id 0 is the member himself. */
class AgentInfoBean(val agentId: Long, val agentName: String)
