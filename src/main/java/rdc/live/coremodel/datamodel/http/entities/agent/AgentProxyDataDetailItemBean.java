/*
 * A plain row of public strings; createTime stays the text the server sent.
 */
package rdc.live.coremodel.datamodel.http.entities.agent;

/** A member registered under the agent (a row of the agent's register list). */
public class AgentProxyDataDetailItemBean {
    public String memberId;
    public String memberName;
    public String createTime;
}
