package rdc.live.coremodel.datamodel.http.entities.member;

/**
 * A withdraw / wallet type: id, name and icon.
 */
public class NumberMoneyType {
    public String id;
    public String name;
    public String icon;
}
