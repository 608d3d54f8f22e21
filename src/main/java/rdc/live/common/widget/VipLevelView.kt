/*
 * A text view whose whole text is replaced by "VIP" and the level each time setLevel is called.
 */
package rdc.live.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * A member's VIP badge: shows "VIP" and the level.
 */
class VipLevelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setLevel(level: String) {
        // No separator is added, so level "3" shows as VIP3.
        text = "VIP$level"
    }
}
