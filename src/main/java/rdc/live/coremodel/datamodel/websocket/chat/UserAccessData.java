/*
 * Plain public fields with no checks; every value but vipLevel is text, so amounts and flags like
 * isRoomManager stay strings.
 */
package rdc.live.coremodel.datamodel.websocket.chat;

/**
 * A user in a live room as the room's messages describe them.
 */
public class UserAccessData {
    public String userId;
    public String nickName;
    public String avatar;
    public String giftAmount;
    public String roomCode;
    public int vipLevel;
    public String isRoomManager;
    public String tenantCode;
}
