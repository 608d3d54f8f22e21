/*
 * Switches the keyboard into or out of quick-edit from one button whose label decides the action;
 * clicks within 600 ms of the last accepted one on clickView are dropped.
 */
package rdc.live.common.widget

import android.view.View

import com.cv.impl.R
import com.cv.impl.ext.xmlToString

/**
 * Debounced click on the edit toggle: enters or leaves quick-edit mode depending on its label.
 */
class NumberKeyboardViewSpecialInlinedClick6(
    private val clickView: View,
    private val keyboard: NumberKeyboardView
) : android.view.View.OnClickListener {
    override fun onClick(view: View) {
        if (clickView.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - clickView.getTag(R.id.id_tag_click).toString()
                .toLong() > 600L
        ) {
            clickView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            // A label matching neither resource string makes the click a no-op, though its
            // timestamp was already stored.
            if (keyboard.viewBind.tvEditToggle.text.toString() == xmlToString(R.string.完成编辑)) {
                keyboard.exitQuickEdit(true)
            } else if (keyboard.viewBind.tvEditToggle.text.toString() == xmlToString(R.string.快捷)) {
                keyboard.enterQuickEdit()
            }
        }
    }
}
