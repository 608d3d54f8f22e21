// The app's divider helpers in the obfuscated package u971 (DividerBuilder.newInstance(context).setColor(color),
// DividerUtils.create(builder, sizePx).build()), handing on to recycler-view-divider (com.fondesa.recyclerviewdivider).
package u971

import android.content.Context
import com.fondesa.recyclerviewdivider.dividerBuilder

class DividerBuilder private constructor(internal val builder: com.fondesa.recyclerviewdivider.DividerBuilder) {
    fun setColor(color: Int) = apply { builder.color(color) }

    companion object {
        @JvmStatic
        fun newInstance(context: Context) = DividerBuilder(context.dividerBuilder())
    }
}

object DividerUtils {
    /** The builder with dividers [size] px thick; build() makes the item decoration. */
    @JvmStatic
    fun create(builder: DividerBuilder, size: Int) = builder.builder.size(size)
}
