/*
 * Two public strings, a label and its amount, both kept as text.
 */
package rdc.live.coremodel.datamodel.http.entities.agent;

/**
 * One line of the agent statistics: its type and amount.
 */
public class ProxyDataItemBean {
    public String typeData;
    public String amountData;

}
