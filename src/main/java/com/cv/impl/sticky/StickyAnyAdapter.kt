/*
 * Abstract adapter base that the sticky layout manager needs. Subclasses mark header positions,
 * and the two hooks style the view while it is pinned and when it is released.
 */
package com.cv.impl.sticky

import android.view.View
import com.drakeet.multitype.MultiTypeAdapter

/**
 * A MultiTypeAdapter whose rows at [isStickyHeader] positions stay pinned over the top of a
 * [StickyHeaderLinearLayoutManager] list while their section scrolls under them. A pinned header takes
 * [stickyBgColor], and [bgColor] when it leaves the top.
 */
abstract class StickyAnyAdapter(private val stickyBgColor: Int, private val bgColor: Int) : MultiTypeAdapter() {

    /**
     * Called for many positions on every scroll, so keep it cheap.
     */
    abstract fun isStickyHeader(position: Int): Boolean

    open fun setupStickyHeaderView(stickyHeader: View) = stickyHeader.setBackgroundColor(stickyBgColor)

    open fun teardownStickyHeaderView(stickyHeader: View) = stickyHeader.setBackgroundColor(bgColor)
}
