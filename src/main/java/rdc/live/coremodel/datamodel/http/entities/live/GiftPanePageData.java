/*
 * Copies the given gifts into its own list. Later changes to the caller's list don't alter the
 * page, and getSize and get read only that copy.
 */
package rdc.live.coremodel.datamodel.http.entities.live;

import java.util.ArrayList;
import java.util.List;

/**
 * The gifts shown on one page of the gift panel.
 */
public class GiftPanePageData {
    private final List<GiftItemData> gifts = new ArrayList<>();

    public GiftPanePageData(List<GiftItemData> gifts) {
        this.gifts.addAll(gifts);
    }

    public int getSize() {
        return gifts.size();
    }

    public GiftItemData get(int index) {
        // An index outside 0 to getSize() - 1 throws IndexOutOfBoundsException.
        return gifts.get(index);
    }
}
