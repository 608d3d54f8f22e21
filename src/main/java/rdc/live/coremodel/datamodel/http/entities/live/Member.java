/*
 * Member.Data adds nothing to UserAccessData, so a room member parses with exactly the fields of a
 * user-enter message.
 */
package rdc.live.coremodel.datamodel.http.entities.live;

import rdc.live.coremodel.datamodel.websocket.chat.UserAccessData;

/**
 * The members of a live room. Each Data is one member, described like a user entering the room.
 */
public class Member {

    public static class Data extends UserAccessData {
    }
}
