/*
 * Drives drag-to-reorder for a MultiTypeAdapter's list through ItemTouchHelper. Each move step
 * rebuilds the adapter's items in the new order and notifies the move.
 */
package com.alnonia.module_member.utils

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.drakeet.multitype.MultiTypeAdapter

/**
 * Lets the rows of [mAdapter] be dragged to a new place (up, down, and sideways in a grid); the adapter's items follow
 * the move. Drags start from the row's handle (ItemTouchHelper.startDrag), not from a long press; no swiping.
 */
class GridItemTouchHelperCallback(private val mAdapter: MultiTypeAdapter) : ItemTouchHelper.Callback() {

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Only a grid allows sideways drags; any other layout manager is limited to up and down.
        val dragFlags = if (recyclerView.layoutManager is GridLayoutManager) {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        } else {
            ItemTouchHelper.UP or ItemTouchHelper.DOWN
        }
        // Swipe flags of 0 turn swiping off.
        return makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val from = viewHolder.bindingAdapterPosition
        val to = target.bindingAdapterPosition
        // A holder without a bound position (NO_POSITION, -1, while an adapter update is pending)
        // refuses the move.
        if (from < 0 || to < 0) return false
        // Works on a copy. For [A, B, C] with from 0 and to 2, removing A leaves [B, C], and
        // adding it at 2 gives [B, C, A]. The new list is assigned before the move is notified.
        mAdapter.items = mAdapter.items.toMutableList().apply { add(to, removeAt(from)) }
        mAdapter.notifyItemMoved(from, to)
        return true
    }

    /**
     * Never called, since no swipe direction is enabled.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    override fun isLongPressDragEnabled() = false
}
