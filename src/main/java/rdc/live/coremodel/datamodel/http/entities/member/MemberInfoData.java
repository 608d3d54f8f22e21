/*
 * A Serializable holder with public fields, filled from the member answer.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

import java.io.Serializable;

/** The logged-in member's data (getAppMember). */
public class MemberInfoData implements Serializable {
    public String memberId;
    public String memberAccno;
    public String nickname;
    public String tenantCode;
    public int memberType;
    public int vipLevel;
    public boolean hasPayPwd;

    @Override
    public String toString() {
        // Prints only id, account and nickname, so tenantCode, memberType, vipLevel and hasPayPwd
        // stay out of logs.
        return "MemberInfoData{memberId=" + memberId + ", memberAccno=" + memberAccno + ", nickname=" + nickname + "}";
    }
}
