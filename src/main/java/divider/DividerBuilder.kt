/*
 * Wraps one drawable and a thickness into a RecyclerView decoration. getItemOffsets reserves size
 * px under each row except the adapter's last, and onDraw paints the drawable into that gap for
 * each visible child. setColor tints the drawable itself, which every decoration built from this
 * builder shares.
 */
package divider

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils

/**
 * Builds a list divider: a line of [drawable], [size] px thick, under every row but the last.
 */
class DividerBuilder private constructor(private val drawable: Drawable, private val size: Int) {

    /** Tints the line with a colour resource. */
    fun setColor(@ColorRes colorRes: Int): DividerBuilder {
        drawable.setTint(ContextCompat.getColor(Utils.getApp(), colorRes))
        return this
    }

    fun build(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        // Compares the adapter position with itemCount − 1. With no adapter that is −1, which
        // matches only a view that has no adapter position.
        private fun isLast(view: View, parent: RecyclerView) =
            parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.set(0, 0, 0, if (isLast(view, parent)) 0 else size)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (isLast(child, parent)) continue
                // The strip spans the list's width inside its padding and starts at the child's
                // bottom, filling the gap that getItemOffsets left.
                drawable.setBounds(parent.paddingLeft, child.bottom, parent.width - parent.paddingRight, child.bottom + size)
                drawable.draw(c)
            }
        }
    }

    companion object {
        @JvmStatic
        fun create(drawable: Drawable, size: Int): DividerBuilder = DividerBuilder(drawable, size)
    }
}
