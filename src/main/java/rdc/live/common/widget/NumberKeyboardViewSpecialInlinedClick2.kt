package rdc.live.common.widget

import android.view.View
import android.widget.TextView

import com.cv.impl.R

/**
 * Debounced click on a quick-amount key: passes the key's text to the quick callback.
 */
class NumberKeyboardViewSpecialInlinedClick2(
    private val clickView: View,
    private val keyboard: NumberKeyboardView
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        // Clicks within 600 ms of the last accepted one are dropped, and exactly 600 ms later
        // still counts as too soon.
        if (clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - clickView.getTag(R.id.id_tag_click).toString()
                .toLong() > 600L
        ) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            keyboard.mCallQuick?.invoke((view as TextView).text.toString())
        }
    }
}
