/*
 * Holds only a name, set once in the constructor and never changed, since there is no setter.
 */
package rdc.live.coremodel.datamodel.http.entities.live;

/**
 * One gift that can be sent in a live room.
 */
public class GiftItemData {
    private String name;

    public GiftItemData(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
