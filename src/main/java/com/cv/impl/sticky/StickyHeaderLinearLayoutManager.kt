/*
 * Keeps one extra view, bound from the header row's position, as a child the recycler ignores. It
 * repositions that view after every layout and scroll. Layout drops it and scrolling detaches it
 * before calling the base class, so base code sees only list rows. pinHeader then picks the
 * position, binds a new view if it changed, and places it. Without a StickyAnyAdapter nothing is
 * pinned.
 */
package com.cv.impl.sticky

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.min

/**
 * A vertical LinearLayoutManager that pins over the top of the list the header row ([StickyAnyAdapter.isStickyHeader])
 * of the section the first visible row belongs to; the next header pushes it up as it arrives. The pinned row is a
 * child of its own, ignored by the recycler and kept out of the list's layout and scrolling.
 */
open class StickyHeaderLinearLayoutManager(context: Context, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {

    private var adapter: StickyAnyAdapter? = null
    /**
     * header and headerPosition change together: pinHeader sets both and dropHeader clears both.
     */
    private var header: View? = null
    private var headerPosition = RecyclerView.NO_POSITION

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        adapter = view.adapter as? StickyAnyAdapter
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        // The pinned view came from the old adapter, so it is removed without going to a recycler.
        dropHeader(null)
        adapter = newAdapter as? StickyAnyAdapter
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler, state: RecyclerView.State) {
        // made again after every layout: the rows may have changed
        dropHeader(recycler)
        super.onLayoutChildren(recycler, state)
        // Pre-layout is the predictive-animation pass; pinning happens only after the real one.
        if (!state.isPreLayout) pinHeader(recycler)
    }

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // While detached, the header is neither offset with the rows nor counted by the base
        // scroll. pinHeader then places it again.
        val scrolled = withoutHeader { super.scrollVerticallyBy(dy, recycler, state) }
        pinHeader(recycler)
        return scrolled
    }

    /**
     * Scrollbar offset, extent and range are computed without the pinned view.
     */
    override fun computeVerticalScrollOffset(state: RecyclerView.State) =
        withoutHeader { super.computeVerticalScrollOffset(state) }

    override fun computeVerticalScrollExtent(state: RecyclerView.State) =
        withoutHeader { super.computeVerticalScrollExtent(state) }

    override fun computeVerticalScrollRange(state: RecyclerView.State) =
        withoutHeader { super.computeVerticalScrollRange(state) }

    private inline fun <T> withoutHeader(block: () -> T): T {
        val view = header ?: return block()
        // detachView keeps the view and its binding; the finally block reattaches it even if the
        // block throws.
        detachView(view)
        try {
            return block()
        } finally {
            attachView(view)
        }
    }

    private fun pinHeader(recycler: RecyclerView.Recycler) {
        val adapter = adapter ?: return
        val first = findFirstVisibleItemPosition()
        // Walks back from the first visible row to the nearest header at or above it. For example,
        // first visible 7 with headers at 0 and 5 gives 5; with no header above, the result is
        // NO_POSITION.
        var position = if (first == RecyclerView.NO_POSITION) RecyclerView.NO_POSITION
        else (first downTo 0).firstOrNull { adapter.isStickyHeader(it) } ?: RecyclerView.NO_POSITION
        // the header's own row still wholly in view: nothing to pin
        val own = if (position == RecyclerView.NO_POSITION) null else findViewByPosition(position)
        // For example, the header row's top at 12 with padding 0 leaves nothing pinned, while a
        // top of -10 pins it.
        if (own != null && getDecoratedTop(own) >= paddingTop) position = RecyclerView.NO_POSITION
        // A new view is bound only when the position changes; otherwise the current one is just
        // moved below.
        if (position != headerPosition) {
            dropHeader(recycler)
            if (position == RecyclerView.NO_POSITION) return
            val view = recycler.getViewForPosition(position)
            adapter.setupStickyHeaderView(view)
            addView(view)
            measureChildWithMargins(view, 0, 0)
            // Ignored, so layout and recycling passes leave it alone until dropHeader.
            ignoreView(view)
            header = view
            headerPosition = position
        }
        val view = header ?: return
        val height = getDecoratedMeasuredHeight(view)
        var top = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childPosition = getPosition(child)
            if (child !== view && childPosition > headerPosition && adapter.isStickyHeader(childPosition)) {
                // The first later header's top minus the pinned height caps the pinned top. For
                // example, height 40 and next top 25 give -15, so the arriving header pushes the
                // pinned one up.
                top = min(top, getDecoratedTop(child) - height)
                break
            }
        }
        layoutDecoratedWithMargins(view, paddingLeft, top, paddingLeft + getDecoratedMeasuredWidth(view), top + height)
    }

    private fun dropHeader(recycler: RecyclerView.Recycler?) {
        val view = header ?: return
        // Fields are cleared first. Teardown then restores the background, and the view is
        // un-ignored and removed; it is recycled only when a recycler is given.
        header = null
        headerPosition = RecyclerView.NO_POSITION
        adapter?.teardownStickyHeaderView(view)
        stopIgnoringView(view)
        removeView(view)
        recycler?.recycleView(view)
    }
}
