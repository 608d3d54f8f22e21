package rdc.live.common.widget

import android.view.View
import android.widget.TextView

import com.cv.impl.R

/**
 * Debounced click on a quick-amount key: passes the key's text to the quick callback.
 */
class NumberKeyboardViewSpecialInlinedClick1(
    private val clickView: View,
    private val keyboard: NumberKeyboardView) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        // The tag holds the last accepted click time in ms; the next click passes only after more
        // than 600 ms, e.g. 1000 then 1601.
        if (clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - clickView.getTag(R.id.id_tag_click).toString()
                .toLong() > 600L
        ) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            keyboard.mCallQuick?.invoke((view as TextView).text.toString())
        }
    }
}
