/*
 * Inflates the keyboard layout into itself and turns digit and delete taps into key-down events on
 * mEditText, which the host sets. The quick-amount, point, edit-toggle, max, function and bet keys
 * go to the NumberKeyboardViewSpecialInlinedClick listeners, each given its key and this keyboard.
 * Preset editing copies the four quick amounts into the preset fields (enterQuickEdit) and back
 * (exitQuickEdit). The constructor ends in the non-edit state.
 */
package rdc.live.common.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.MergeNumberKeyboardBinding

/**
 * 自定义数字键盘：数字键、四个快捷金额（可编辑预设）、最大、下注。
 */
class NumberKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Passing this as parent attaches the layout's children directly to this ConstraintLayout.
     */
    val viewBind: MergeNumberKeyboardBinding =
        MergeNumberKeyboardBinding.inflate(LayoutInflater.from(context), this)
    var mEditText: EditText? = null
    var mCallQuick: ((String) -> Unit)? = null
    var mCallMax: (() -> Unit)? = null
    var mCallBet: (() -> Unit)? = null

    /**
     * Both lists are rebuilt on each access. Index i pairs quick key i with preset field i, e.g.
     * tvQuick2 with etPreset100.
     */
    private val quickKeys get() = listOf(viewBind.tvQuick1, viewBind.tvQuick2, viewBind.tvQuick3, viewBind.tvQuick4)
    private val presets get() = listOf(viewBind.etPreset10, viewBind.etPreset100, viewBind.etPreset1000, viewBind.etPreset10000)

    init {
        setBackgroundColor(Color.parseColor("#fdfefd"))
        val digits = listOf(viewBind.tv0, viewBind.tv1, viewBind.tv2, viewBind.tv3, viewBind.tv4,
            viewBind.tv5, viewBind.tv6, viewBind.tv7, viewBind.tv8, viewBind.tv9)
        // KEYCODE_0 to KEYCODE_9 are consecutive, so list position i sends digit i; e.g. tv7 sends
        // KEYCODE_0 + 7, which is KEYCODE_7. The order of the list is what makes this work.
        digits.forEachIndexed { i, key -> key.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_0 + i) } }
        viewBind.ivDel.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_DEL) }
        viewBind.tvQuick1.setOnClickListener(NumberKeyboardViewSpecialInlinedClick1(viewBind.tvQuick1, this))
        viewBind.tvQuick2.setOnClickListener(NumberKeyboardViewSpecialInlinedClick2(viewBind.tvQuick2, this))
        viewBind.tvQuick3.setOnClickListener(NumberKeyboardViewSpecialInlinedClick3(viewBind.tvQuick3, this))
        viewBind.tvQuick4.setOnClickListener(NumberKeyboardViewSpecialInlinedClick4(viewBind.tvQuick4, this))
        viewBind.tvPoint.setOnClickListener(NumberKeyboardViewSpecialInlinedClick5(viewBind.tvPoint, this))
        viewBind.tvEditToggle.setOnClickListener(NumberKeyboardViewSpecialInlinedClick6(viewBind.tvEditToggle, this))
        viewBind.tvMax.setOnClickListener(NumberKeyboardViewSpecialInlinedClick7(viewBind.tvMax, this))
        viewBind.tvFunctionKey.setOnClickListener(NumberKeyboardViewSpecialInlinedClick8(viewBind.tvFunctionKey, this))
        viewBind.llBet.setOnClickListener(NumberKeyboardViewSpecialInlinedClick9(viewBind.llBet, this))
        // Called with false, so nothing is copied from the still-empty preset fields; it only
        // hides them and sets the non-edit labels.
        exitQuickEdit(false)
    }

    /** Only a down event is sent to the target field; without one, key taps do nothing. */
    fun performKeyDown(keyCode: Int) {
        mEditText?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    }

    /** Shows the four preset fields, filled with the quick amounts, for editing. */
    fun enterQuickEdit() {
        // The fields start with the amounts shown now, so leaving edit mode without changes keeps
        // them.
        presets.forEachIndexed { i, preset -> preset.setText(quickKeys[i].text) }
        viewBind.llPresets.visibility = VISIBLE
        // In edit mode the toggle and function keys carry the edit labels; exitQuickEdit puts the
        // other labels back.
        viewBind.tvEditToggle.text = xmlToString(R.string.完成编辑)
        viewBind.tvFunctionKey.text = xmlToString(R.string.预设)
    }

    /** Hides the preset fields; with save, a non-blank preset becomes its quick amount. */
    fun exitQuickEdit(save: Boolean) {
        // A blank preset keeps its old quick amount, and text is trimmed, so " 50 " becomes "50".
        // Whether the text is a number is not checked here.
        if (save) presets.forEachIndexed { i, preset ->
            if (preset.text.isNotBlank()) quickKeys[i].text = preset.text.toString().trim()
        }
        // The labels and visibility are reset on every exit, whether or not anything was saved.
        viewBind.llPresets.visibility = GONE
        viewBind.tvEditToggle.text = xmlToString(R.string.快捷)
        viewBind.tvFunctionKey.text = xmlToString(R.string.清空)
    }
}
