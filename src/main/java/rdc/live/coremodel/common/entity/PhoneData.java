/*
 * Holds a saved login as four strings and can travel in a Bundle or Intent through Parcelable.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor reads them back in
 * that same order.
 */
package rdc.live.coremodel.common.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A remembered login: region code and phone number, or account name and password. */
public class PhoneData implements Parcelable {
    private String RegionCode;
    private String PhoneNumer;
    private String UserName;
    private String UserPwd;

    public PhoneData() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. A new field must be added
     * at the same position in both methods, or every later field shifts.
     */
    protected PhoneData(Parcel in) {
        RegionCode = in.readString();
        PhoneNumer = in.readString();
        UserName = in.readString();
        UserPwd = in.readString();
    }

    /**
     * Android finds this static CREATOR by name to rebuild PhoneData objects and arrays from a
     * Parcel.
     */
    public static final Creator<PhoneData> CREATOR = new Creator<PhoneData>() {
        @Override
        public PhoneData createFromParcel(Parcel in) {
            return new PhoneData(in);
        }

        @Override
        public PhoneData[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Parcelable contract
            // expects.
            return new PhoneData[size];
        }
    };

    public String getRegionCode() {
        return RegionCode;
    }

    public void setRegionCode(String regionCode) {
        RegionCode = regionCode;
    }

    public String getPhoneNumer() {
        return PhoneNumer;
    }

    public void setPhoneNumer(String phoneNumer) {
        PhoneNumer = phoneNumer;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getUserPwd() {
        return UserPwd;
    }

    public void setUserPwd(String userPwd) {
        UserPwd = userPwd;
    }

    @Override
    public int describeContents() {
        // No file descriptors are held, so no special contents flags are needed.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel.writeString accepts null and readString gives null back, so unset fields survive
        // the round trip as null.
        dest.writeString(RegionCode);
        dest.writeString(PhoneNumer);
        dest.writeString(UserName);
        dest.writeString(UserPwd);
    }
}
