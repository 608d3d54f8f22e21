/*
 * Invokes mCallMax on a click, ignoring clicks within 600 ms of the last accepted one on
 * clickView.
 */
package rdc.live.common.widget

import android.view.View

import com.cv.impl.R

/**
 * Debounced click on the max key: invokes the max callback.
 */
class NumberKeyboardViewSpecialInlinedClick7(
    private val clickView: View,
    private val keyboard: NumberKeyboardView
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        if (clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - clickView.getTag(R.id.id_tag_click).toString()
                .toLong() > 600L
        ) {
            // The stamp is set before the call, so a null mCallMax still starts a new 600 ms
            // window.
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            keyboard.mCallMax?.invoke()
        }
    }
}
