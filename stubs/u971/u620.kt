// The names under which the app's code builds a list divider with recycler-view-divider
// (com.fondesa.recyclerviewdivider): u780.Ԩ(context) starts a builder, Ԫ sets its colour resource, ԩ its colour, މ (and
// u620.މ) its size in pixels, Ԩ() builds the item decoration. Each hands on to the served builder.
package u971

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.fondesa.recyclerviewdivider.DividerBuilder
import com.fondesa.recyclerviewdivider.dividerBuilder

class u620(private val builder: DividerBuilder) {

    /** colorRes */
    fun Ԫ(colorRes: Int) = apply { builder.colorRes(colorRes) }

    /** size, in px */
    fun މ(size: Int) = apply { builder.size(size) }

    /** color */
    fun ԩ(color: Int) = apply { builder.color(color) }

    /** build */
    fun Ԩ(): RecyclerView.ItemDecoration = builder.build()

    companion object {
        /** size(size, unit), with the unit left at pixels when the mask says so */
        @JvmStatic
        @Suppress("UNUSED_PARAMETER")
        fun މ(builder: u620, size: Int, unit: Int, mask: Int, marker: Any?): u620 = builder.apply {
            if (mask and 2 != 0) this.builder.size(size) else this.builder.size(size, unit)
        }
    }
}

object u780 {
    /** dividerBuilder */
    @JvmStatic
    fun Ԩ(context: Context) = u620(context.dividerBuilder())
}
