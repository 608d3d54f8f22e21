/*
 * Abstract base for a signed-in user identity: it holds tenant, nickname and token, and leaves id,
 * account, type and manager status to subclasses. Concrete subclasses must also do the Parcelable
 * writing.
 */
package rdc.live.coremodel.datamodel.http.entities.base;

import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public abstract class BaseUserData implements Parcelable {

    public static final int MEMBER_TYPE_ANCHOR = 6;
    /**
     * MemberLiveUserData sets isSuperManager when a member's memberType equals this value.
     */
    public static final int MEMBER_TYPE_MANAGER = 5;

    public static final String USER_TYPE_ANCHOR = "anchor";
    /**
     * MemberLiveUserData.getUserType returns this constant.
     */
    public static final String USER_TYPE_MEMBER = "member";

    protected String tenantCode;
    /**
     * Gson accepts either "nickname" or "nickName" for this field.
     */
    @SerializedName(alternate = "nickName", value = "nickname")
    protected String nickname;
    protected String token;

    //存储原始用户数据，用于某些特殊逻辑
    protected Object wholeUserData;

    public abstract String getUserId();

    public abstract String getAccno();


    public abstract String getUserIdStr();



    public abstract String getUserType();

    public abstract boolean isSuperManager();

    public String getTenantCode() {
        return tenantCode;
    }

    public String getNickname() {
        return nickname;
    }

    public String getToken() {
        return token;
    }

    public Object getWholeUserData() {
        return wholeUserData;
    }

    /**
     * MemberLiveUserData does not write this field to its Parcel, so it is null after unparceling.
     */
    public void setWholeUserData(Object wholeUserData) {
        this.wholeUserData = wholeUserData;
    }

    @Override
    public String toString() {
        return "BaseUserData{" +
                "tenantCode='" + tenantCode + '\'' +
                ", nickname='" + nickname + '\'' +
                ", token='" + token + '\'' +
                ", wholeUserData=" + wholeUserData +
                '}';
    }
}
