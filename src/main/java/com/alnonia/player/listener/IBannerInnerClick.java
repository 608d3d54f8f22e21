/*
 * Callback for a tap inside a banner page, receiving the tapped view with the item, page and index
 * the caller supplies.
 */
package com.alnonia.player.listener;

import android.view.View;

/**
 * A tap inside a banner page: the item, the page it is on and its index in the page.
 */
public interface IBannerInnerClick<T> {
    void onBannerInnerClick(View view, T data, int page, int index);
}
