package rdc.live.coremodel.datamodel.http.entities.live;

/**
 * A member's standing in a live room: who, their gifts, VIP level and whether they manage the room.
 * obj keeps a value built from this row for reuse.
 */
public class LiveRewardData {
    /**
     * Public fields filled from JSON. roomId is a long and isRoomManager an int flag, not a
     * boolean.
     */
    public String memberId;
    public String memberName;
    public String avatar;
    public String giftRewardAmount;
    public long roomId;
    public int vipLevel;
    public int isRoomManager;
    public String tenantCode;
    /**
     * obj is typed Object, so a reader must cast it back to whatever was stored.
     */
    public Object obj;
}
