/*
 * Public string fields filled straight from the answer. The level and counts are text, so
 * arithmetic needs parsing first.
 */
package rdc.live.coremodel.datamodel.http.entities.agent;

/**
 * A subordinate of the agent: name, agency level, direct subordinates and team size.
 */
public class AgentDetailItemBean {
    public String memberId;
    public String memberName;
    public String agencyLevel;
    public String oneLevelMembers;
    public String members;
}
