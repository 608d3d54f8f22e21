package rdc.live.coremodel.datamodel.http.entities.member;

/**
 * A country or area: its dialling code and name.
 */
public class ReginData {
    public String code;
    public String city;
    public boolean isSel;
}
