/*
 * Invokes mCallBet on a click of this key, dropping clicks within 600 ms of the last accepted one
 * stamped on clickView.
 */
package rdc.live.common.widget

import android.view.View

import com.cv.impl.R

/**
 * Debounced click on the bet key: invokes the bet callback.
 */
class NumberKeyboardViewSpecialInlinedClick9(
    private val clickView: View,
    private val keyboard: NumberKeyboardView
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        if (clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - clickView.getTag(R.id.id_tag_click).toString()
                .toLong() > 600L
        ) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // A null mCallBet leaves the click with no effect beyond updating the stamp.
            keyboard.mCallBet?.invoke()
        }
    }
}
