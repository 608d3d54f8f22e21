/*
 * Throttles clicks on each view by keeping the time of the last accepted click in a view tag.
 */
package rdc.live.common.util;

import android.view.View;

/**
 * Click checks for views.
 */
public class ViewUtil {
    /**
     * False for a click within 600 ms of the last one accepted on the same view; the time is kept in the view's tag.
     */
    public static boolean isValidClick(View view) {
        Object last = view.getTag(com.cv.impl.R.id.id_tag_click);
        long now = System.currentTimeMillis();
        // Accepted at t, a tap at t+600 is refused and one at t+601 is taken. Refused taps leave
        // the stored time unchanged.
        if (last instanceof Long && now - (Long) last <= 600) return false;
        view.setTag(com.cv.impl.R.id.id_tag_click, now);
        return true;
    }
}
