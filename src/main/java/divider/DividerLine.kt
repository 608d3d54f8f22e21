/*
 * Configures a RecyclerView line decoration through chained setters that each return the builder;
 * build then makes a decoration that reads those settings. Space and drawing are separate: offsets
 * are always reserved, but lines are painted only after setDrawLine, in a fixed colour, with
 * lastColor used for the last row.
 */
package divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/** A line divider between a list's rows, built step by step: see [dividerBuilder]. */
fun dividerBuilder(context: Context): DividerLineBuilder = DividerLineBuilder(context)

class DividerLineBuilder(private val context: Context) {
    private var size = 1
    // 0 means no line under the last row; any other value is the colour used there.
    private var lastColor = 0
    private var marginEnds = false
    private var draw = false

    /** The line's thickness in px. */
    fun lineSize(px: Int) = apply { size = px }

    /** Also a line under the last row, in [color] (0: none). */
    fun exSetDrawLastItemLine(color: Int) = apply { lastColor = color }

    /** A line's worth of space above the first row and under the last. */
    fun exSetLineMarginFirstAndEnd() = apply { marginEnds = true }

    /** Draws the lines (otherwise they are only space). */
    fun setDrawLine() = apply { draw = true }

    fun build(): RecyclerView.ItemDecoration = object : RecyclerView.ItemDecoration() {
        private val paint = Paint()

        private fun isLast(view: View, parent: RecyclerView) =
            parent.getChildAdapterPosition(view) == (parent.adapter?.itemCount ?: 0) - 1

        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            val first = parent.getChildAdapterPosition(view) == 0
            // A row gets space above only if it is the first row and margins are on. Every row
            // gets space below unless it is the last row with neither a colour nor margins.
            // Example: size 2 with margins gives the first row 2 px above and 2 px below.
            outRect.set(0, if (first && marginEnds) size else 0, 0, if (isLast(view, parent) && lastColor == 0 && !marginEnds) 0 else size)
        }

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
            if (!draw) return
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val last = isLast(child, parent)
                // The last row is painted only when it has a colour, even if margins reserve space
                // under it.
                if (last && lastColor == 0) continue
                paint.color = if (last) lastColor else 0xFFEEEEEE.toInt()
                c.drawRect(parent.paddingLeft.toFloat(), child.bottom.toFloat(), (parent.width - parent.paddingRight).toFloat(),
                    (child.bottom + size).toFloat(), paint)
            }
        }
    }
}
