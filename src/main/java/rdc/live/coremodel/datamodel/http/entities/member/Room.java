/*
 * Room response whose payload type is Room.Data, a live room record with three roles: a LiteOrm
 * row in "room_info", a Parcelable passed between Android components, and a MultiItemEntity for
 * list adapters. Data's Parcel constructor and writeToParcel list the same 26 fields in the same
 * order with matching read and write calls. copyToAnother copies that same set. A new field
 * therefore needs a column annotation, both Parcel methods and copyToAnother, or Parcel reads
 * shift and copies drop it. The outer Room also has an untyped obj slot that it never reads
 * itself.
 */
package rdc.live.coremodel.datamodel.http.entities.member;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.litesuits.orm.db.annotation.Column;
import com.litesuits.orm.db.annotation.Table;
import com.dorlanor.database.LiteOrmDBUtil;

import rdc.live.coremodel.datamodel.http.entities.base.BaseJson;

/**
 * 房间数据
 */
public class Room extends BaseJson<Room.Data> implements MultiItemEntity {


    /**
     * Holds any object a caller attaches; Room never reads it and nothing here serializes it.
     */
    private Object obj;

    /**
     * Always 0, so a multi-type adapter puts every Room under one view type.
     */
    @Override
    public int getItemType() {
        return 0;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    @Table("room_info")//数据库表名
    public static final class Data extends LiteOrmDBUtil.BaseTable implements Parcelable, MultiItemEntity {
        /**
         * A primitive int, so an unset id reads as 0 in a row, a Parcel or a copy.
         */
        @Column("roomId")//具体的每一列，指定列名，
        private int roomId;

        @Column("tenantCode")//具体的每一列，指定列名，
        private String tenantCode;

        @Column("roomName")
        private String roomName;

        @Column("lotkindId")
        private int lotkindId;

        @Column("lottypeId")
        private int lottypeId;

        @Column("lotkindName")
        private String lotkindName;

        @Column("labelId")
        private String labelId;

        @Column("labelName")
        private String labelName;

        @Column("categoryId")
        private String categoryId;

        @Column("channelId")
        private String channelId;

        @Column("channelName")
        private String channelName;

        @Column("anchorAccno")
        private String anchorAccno;//主播Accno

        @Column("nickName")
        private String nickName;

        @Column("cover")
        private String cover;

        @Column("roomStatus")
        private int roomStatus  ;  // 房间状态

        @Column("payStatus")
        private int payStatus;     //直播收费

        @Column("payAmount")
        private String payAmount;  //收费标准

        @Column("hotNum")
        private String hotNum;

        @Column("monthRank")
        private String monthRank;

        @Column("forbidEnter")
        private int forbidEnter;


        @Column("forbidEnterExpireTime")
        private String forbidEnterExpireTime;

        @Column("topStatus")
        private int topStatus;

        /**
         * Boxed, so it can be null. A Parcel round trip turns null into 0 because writeToParcel
         * writes 0 in its place.
         */
        @Column("topTime")
        private Long topTime;

        @Column("type")
        private int type;

        @Column("seaTime")
        private long seaTime = 0;

        @Column("isBroken")//缓存：是否已失效
        private boolean isBroken;

        /**
         * Overwrites every field declared in Data on another with this instance's values, so
         * another must be non-null. Strings and the boxed topTime are shared references; String
         * and Long are immutable, so the two instances cannot change each other's values.
         */
        public void copyToAnother(Data another) {

            another.roomId = roomId;
            another.tenantCode = tenantCode;
            another.roomName = roomName;
            another.lotkindId = lotkindId;
            another.lottypeId = lottypeId;
            another.lotkindName = lotkindName;
            another.labelId = labelId;
            another.labelName = labelName;
            another.categoryId = categoryId;
            another.channelId = channelId;
            another.channelName = channelName;
            another.anchorAccno = anchorAccno;
            another.nickName = nickName;
            another.cover = cover;
            another.roomStatus = roomStatus;
            another.payStatus = payStatus;
            another.payAmount = payAmount;
            another.hotNum = hotNum;
            another.monthRank = monthRank;
            another.forbidEnter = forbidEnter;
            another.forbidEnterExpireTime = forbidEnterExpireTime;
            another.topStatus = topStatus;
            another.topTime = topTime;
            another.type = type;
            another.seaTime = seaTime;
            another.isBroken = isBroken;

        }

        public static Creator<Data> getCREATOR() {
            return CREATOR;
        }

        /**
         * Leaves every field at its Java default: 0, false or null, with topTime null.
         */
        public Data() {
        }
        /**
         * Reads fields in the exact order writeToParcel wrote them. Any mismatch shifts every
         * later value into the wrong field. topTime comes back from a primitive long, so it is
         * never null after unparceling.
         */
        public Data(Parcel in) {
            roomId = in.readInt();
            tenantCode = in.readString();
            roomName = in.readString();
            lotkindId = in.readInt();
            lottypeId = in.readInt();
            lotkindName = in.readString();
            labelId = in.readString();
            labelName = in.readString();
            categoryId = in.readString();
            channelId = in.readString();
            channelName = in.readString();
            anchorAccno = in.readString();
            nickName = in.readString();
            cover = in.readString();
            roomStatus = in.readInt();
            payStatus = in.readInt();
            payAmount = in.readString();
            hotNum = in.readString();
            monthRank = in.readString();
            forbidEnter = in.readInt();
            forbidEnterExpireTime = in.readString();
            topStatus = in.readInt();
            topTime = in.readLong();
            type = in.readInt();
            seaTime = in.readLong();
            // From Android 10 (Q) the flag is a boolean, below that a byte. This mirrors the write
            // side, and on one device both sides take the same branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                isBroken = in.readBoolean();
            } else {
                isBroken = in.readByte() > 0;
            }

        }

        /**
         * Android calls this to rebuild a Data from a Parcel and to allocate arrays of Data.
         */
        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };

        public String getAnchorAccno() {
            return anchorAccno;
        }

        public String getCategoryId() {
            return categoryId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getChannelName() {
            return channelName;
        }

        public String getCover() {
            return cover;
        }

        public int getForbidEnter() {
            return forbidEnter;
        }

        public String getForbidEnterExpireTime() {
            return forbidEnterExpireTime;
        }

        public String getHotNum() {
            return hotNum;
        }

        /**
         * Also always 0, the same view type as the outer Room.
         */
        @Override
        public int getItemType() {
            return 0;
        }

        public String getLabelId() {
            return labelId;
        }

        public String getLabelName() {
            return labelName;
        }

        public int getLotkindId() {
            return lotkindId;
        }

        public String getLotkindName() {
            return lotkindName;
        }

        public int getLottypeId() {
            return lottypeId;
        }

        public String getMonthRank() {
            return monthRank;
        }

        public String getNickName() {
            return nickName;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public int getPayStatus() {
            return payStatus;
        }

        public int getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public int getRoomStatus() {
            return roomStatus;
        }

        public long getSeaTime() {
            return seaTime;
        }

        public String getTenantCode() {
            return tenantCode;
        }

        public int getTopStatus() {
            return topStatus;
        }

        /**
         * May return null. Unboxing a null result into a long throws NullPointerException.
         */
        public Long getTopTime() {
            return topTime;
        }

        public int getType() {
            return type;
        }

        public boolean isBroken() {
            return isBroken;
        }

        public void setAnchorAccno(String anchorAccno) {
            this.anchorAccno = anchorAccno;
        }

        public void setBroken(boolean broken) {
            isBroken = broken;
        }

        public void setCategoryId(String categoryId) {
            this.categoryId = categoryId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setForbidEnter(int forbidEnter) {
            this.forbidEnter = forbidEnter;
        }

        public void setForbidEnterExpireTime(String forbidEnterExpireTime) {
            this.forbidEnterExpireTime = forbidEnterExpireTime;
        }

        public void setHotNum(String hotNum) {
            this.hotNum = hotNum;
        }

        public void setLabelId(String labelId) {
            this.labelId = labelId;
        }

        public void setLabelName(String labelName) {
            this.labelName = labelName;
        }

        public void setLotkindId(int lotkindId) {
            this.lotkindId = lotkindId;
        }

        public void setLotkindName(String lotkindName) {
            this.lotkindName = lotkindName;
        }

        public void setLottypeId(int lottypeId) {
            this.lottypeId = lottypeId;
        }

        public void setMonthRank(String monthRank) {
            this.monthRank = monthRank;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }

        public void setPayStatus(int payStatus) {
            this.payStatus = payStatus;
        }

        public void setRoomId(int roomId) {
            this.roomId = roomId;
        }

        public void setRoomName(String roomName) {
            this.roomName = roomName;
        }

        public void setRoomStatus(int roomStatus) {
            this.roomStatus = roomStatus;
        }

        public void setSeaTime(long seaTime) {
            this.seaTime = seaTime;
        }

        public void setTenantCode(String tenantCode) {
            this.tenantCode = tenantCode;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        /**
         * Accepts null; writeToParcel turns a null value into 0.
         */
        public void setTopTime(Long topTime) {
            this.topTime = topTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * A null dest is ignored and nothing is written.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            if (dest == null) {
                return;
            }

            dest.writeInt(roomId);
            dest.writeString(tenantCode);
            dest.writeString(roomName);
            dest.writeInt(lotkindId);
            dest.writeInt(lottypeId);
            dest.writeString(lotkindName);
            dest.writeString(labelId);
            dest.writeString(labelName);
            dest.writeString(categoryId);
            dest.writeString(channelId);
            dest.writeString(channelName);
            dest.writeString(anchorAccno);
            dest.writeString(nickName);
            dest.writeString(cover);
            dest.writeInt(roomStatus);
            dest.writeInt(payStatus);
            dest.writeString(payAmount);
            dest.writeString(hotNum);
            dest.writeString(monthRank);
            dest.writeInt(forbidEnter);
            dest.writeString(forbidEnterExpireTime);
            dest.writeInt(topStatus);

            // writeLong takes a primitive, so null is written as 0, and the reader cannot tell a
            // null time from 0.
            if (topTime == null) {
                dest.writeLong(0);
            } else {
                dest.writeLong(topTime);
            }

            dest.writeInt(type);

            dest.writeLong(seaTime);
            // Must stay in step with the branch in Data(Parcel). On API 28, true is written as
            // byte 1 and read back through 1 > 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                dest.writeBoolean(isBroken);
            } else {
                dest.writeByte((byte) (isBroken ? 1 : 0));
            }

        }

        /**
         * 0 means the Parcel holds no special objects such as file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }
    }
}
