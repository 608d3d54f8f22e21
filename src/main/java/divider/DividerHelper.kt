package divider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/** Drawables for list dividers. */
object DividerHelper {
    /** A plain line (tinted by the divider that draws it). */
    @JvmStatic
    fun getDrawable(context: Context): Drawable = GradientDrawable().apply { setColor(Color.LTGRAY) }
}
