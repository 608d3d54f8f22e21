package rdc.live.common.widget

import android.view.View
import android.widget.TextView

import com.cv.impl.R

/**
 * Debounced click on a quick-amount key: passes the key's text to the quick callback.
 */
class NumberKeyboardViewSpecialInlinedClick4(
    private val clickView: View,
    private val keyboard: NumberKeyboardView,
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        if (clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - clickView.getTag(R.id.id_tag_click).toString()
                .toLong() > 600L
        ) {
            // The stamp is recorded even when mCallQuick is null, so the next 600 ms stay blocked.
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // The clicked view must be a TextView, or the cast throws.
            keyboard.mCallQuick?.invoke((view as TextView).text.toString())
        }
    }
}
