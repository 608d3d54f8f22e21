/*
 * Handles the function key, whose label picks the action: with R.string.清空 it sends an empty
 * string to mCallQuick, and with R.string.预设 it resets whichever preset field holds focus or
 * otherwise sends "10". Clicks within 600 ms of the last accepted one on clickView are ignored.
 */
package rdc.live.common.widget

import android.view.View

import com.cv.impl.R
import com.cv.impl.ext.xmlToString

import rdc.live.common.ext.selectionEnd

/**
 * Debounced click on the function key: clears the amount, or fills in preset values.
 */
class NumberKeyboardViewSpecialInlinedClick8(
    private val clickView: View,
    private val keyboard: NumberKeyboardView
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        // For example, a stored stamp of 1000 drops a click at 1500 (a difference of 500) and
        // accepts one at 1700 (a difference of 700).
        if (clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - clickView.getTag(R.id.id_tag_click).toString()
                .toLong() > 600L
        ) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            if (keyboard.viewBind.tvFunctionKey.text.toString() == xmlToString(R.string.清空)) {
                // The empty string goes through the same quick callback that the amount keys use
                // for their text.
                keyboard.mCallQuick?.invoke("")
            } else if (keyboard.viewBind.tvFunctionKey.text.toString() == xmlToString(R.string.预设)) {
                // Reset the focused preset field to its default, else send the default amount
                if (keyboard.viewBind.etPreset10.hasFocus()) {
                    keyboard.viewBind.etPreset10.setText("10")
                    keyboard.viewBind.etPreset10.selectionEnd()
                } else if (keyboard.viewBind.etPreset100.hasFocus()) {
                    keyboard.viewBind.etPreset100.setText("100")
                    keyboard.viewBind.etPreset100.selectionEnd()
                } else if (keyboard.viewBind.etPreset1000.hasFocus()) {
                    keyboard.viewBind.etPreset1000.setText("1000")
                    keyboard.viewBind.etPreset1000.selectionEnd()
                } else if (keyboard.viewBind.etPreset10000.hasFocus()) {
                    keyboard.viewBind.etPreset10000.setText("10000")
                    keyboard.viewBind.etPreset10000.selectionEnd()
                } else {
                    // Only reached when none of the four preset fields has focus.
                    keyboard.mCallQuick?.invoke("10")
                }
            }
        }
    }
}
