/*
 * Member-kind user identity built from a MemberInfoData and a token. It exposes ids and account
 * through the BaseUserData contract and moves between Android components as a Parcel.
 * parseFromInfo fills every field, while the Parcel path carries only the six string fields.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

import android.os.Parcel;
import android.os.Parcelable;

import com.cv.impl.config.AppConfig;

import rdc.live.coremodel.datamodel.http.entities.base.BaseUserData;

public class MemberLiveUserData extends BaseUserData implements Parcelable {


    protected String memberIdNum;

    protected String memberId;
    protected String memberAccno;

    protected boolean isSuperManager;


    public MemberLiveUserData() {

    }

    /**
     * A null data gives an instance whose fields, token included, stay null and whose
     * isSuperManager is false. Otherwise isSuperManager is true only when data.memberType equals
     * MEMBER_TYPE_MANAGER (5), and the source object is kept as wholeUserData.
     */
    public static MemberLiveUserData parseFromInfo(MemberInfoData data, String token) {

        MemberLiveUserData memberData = new MemberLiveUserData();

        AppConfig.logI("chat", "parseFromInfo:  data=\n" + data);
        if (data!=null) {

            memberData.memberId = data.memberId;
            //memberIdNum mirrors memberId.
            memberData.memberIdNum = memberData.memberId;
            memberData.memberAccno = data.memberAccno;
            memberData.nickname = data.nickname;
            memberData.tenantCode = data.tenantCode;
            memberData.token = token;
            memberData.isSuperManager = (data.memberType == MEMBER_TYPE_MANAGER);

            memberData.setWholeUserData(data);
        }

        return memberData;
    }

    public static final Creator<MemberLiveUserData> CREATOR = new Creator<MemberLiveUserData>() {
        @Override
        public MemberLiveUserData createFromParcel(Parcel in) {
            return new MemberLiveUserData(in);
        }

        @Override
        public MemberLiveUserData[] newArray(int size) {
            return new MemberLiveUserData[size];
        }
    };

    /**
     * Returns memberIdNum, which parseFromInfo sets equal to memberId, so this and getUserIdStr
     * give the same value for parsed instances.
     */
    @Override
    public String getUserId() {
        return memberIdNum;
    }


    @Override
    public String getAccno() {
        return memberAccno;
    }



    @Override
    public String getUserIdStr() {
        return memberId;
    }


    @Override
    public String getUserType() {
        return USER_TYPE_MEMBER;
    }

    @Override
    public boolean isSuperManager() {
        return isSuperManager;
    }

    /**
     * Reads in exactly the order writeToParcel writes. isSuperManager and wholeUserData are not in
     * the Parcel, so a rebuilt instance has false and null for them.
     */
    public MemberLiveUserData(Parcel in) {
        memberId = in.readString();
        memberIdNum = in.readString();
        memberAccno = in.readString();

        tenantCode = in.readString();
        nickname = in.readString();
        token = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(memberId);
        dest.writeString(memberIdNum);
        dest.writeString(memberAccno);

        dest.writeString(tenantCode);
        dest.writeString(nickname);
        dest.writeString(token);
    }

}
