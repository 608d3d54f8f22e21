/*
 * One class serves both a bare type and a saved wallet. The wallet fields may be null for a bare
 * type.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

/**
 * A withdraw / wallet type: id, name and icon; as a saved wallet also its bank (wallet type) name, card number
 * (address) and the user's remark.
 */
public class NumberMoneyType {
    public String id;
    public String name;
    public String icon;
    public String bank;
    public String cardNumber;
    public String remark;
}
