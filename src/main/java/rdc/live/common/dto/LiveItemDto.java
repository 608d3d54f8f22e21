/*
 * Wraps one room of a live-room list so that list code can hold it as an item.
 */
package rdc.live.common.dto;

import rdc.live.coremodel.datamodel.http.entities.member.Room;

/**
 * One entry of a live-room list: the room it shows.
 */
public class LiveItemDto {
    public Room.Data room;

    public LiveItemDto(Room.Data room) {
        this.room = room;
    }
}
