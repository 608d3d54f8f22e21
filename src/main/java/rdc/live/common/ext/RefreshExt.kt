/*
 * Switches a refresh layout's no-more-data state, with top-level twins for Java callers;
 * noMoreData and hasMoreData undo each other.
 */
package rdc.live.common.ext

import com.scwang.smart.refresh.layout.api.RefreshLayout

/** The footer shows that everything is loaded, and loading more stops. */
fun RefreshLayout.noMoreData() {
    setNoMoreData(true)
}

/** Loading more is possible again. */
fun RefreshLayout.hasMoreData() {
    setNoMoreData(false)
}

@JvmName("noMoreDataOf")
fun noMoreData(layout: RefreshLayout) = layout.noMoreData()

@JvmName("hasMoreDataOf")
fun hasMoreData(layout: RefreshLayout) = layout.hasMoreData()
