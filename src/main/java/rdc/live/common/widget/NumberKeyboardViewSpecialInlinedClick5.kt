package rdc.live.common.widget

import android.view.View

import com.cv.impl.R

/**
 * Debounced click on the dot key: forwards a numpad-dot key press to the keyboard.
 */
class NumberKeyboardViewSpecialInlinedClick5(
    private val clickView: View,
    private val keyboard: NumberKeyboardView
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        // The tag keeps the last accepted click time, so repeat taps within 600 ms send no extra
        // KEYCODE_NUMPAD_DOT.
        if (clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - clickView.getTag(R.id.id_tag_click).toString()
                .toLong() > 600L
        ) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            keyboard.performKeyDown(android.view.KeyEvent.KEYCODE_NUMPAD_DOT)
        }
    }
}
