/*
 * Wraps one EditText for decimal numbers and passes its events to callbacks set by the owner.
 * Gaining focus runs mClickHasFocus and losing it runs mClickClearFocus, after which mCallFocus
 * gets the new state either way; each text change hands the whole text to mCallInput. The min and
 * max only appear as a hint, so checking the typed amount against them is left to the owner.
 */
package com.alnonia.module_member.widget

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.FrameLayout
import androidx.core.widget.doAfterTextChanged

/**
 * The bet sheet's amount editor: a number field hinting its limits, telling its owner when it gains or loses
 * focus and what is typed.
 */
class ObNumberEditView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * Public so the owner can reach the field itself, for example to read its text.
     */
    val editText = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL }
    private var mClickClearFocus: (() -> Unit)? = null
    private var mClickHasFocus: (() -> Unit)? = null
    private var mCallFocus: ((Boolean) -> Unit)? = null
    private var mCallInput: ((String?) -> Unit)? = null

    init {
        addView(editText, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        editText.setOnFocusChangeListener { _, focus ->
            if (focus) mClickHasFocus?.invoke() else mClickClearFocus?.invoke()
            mCallFocus?.invoke(focus)
        }
        editText.doAfterTextChanged { mCallInput?.invoke(it?.toString()) }
    }

    fun setRangeMinMax(min: String, max: String) {
        // setRangeMinMax("10", "5000") shows the hint 10~5000.
        editText.hint = "$min~$max"
    }

    fun setEditFocus(focus: Boolean) {
        if (focus) editText.requestFocus() else editText.clearFocus()
    }

    fun setMClickClearFocus(call: () -> Unit) {
        mClickClearFocus = call
    }

    fun setMClickHasFocus(call: () -> Unit) {
        mClickHasFocus = call
    }

    fun setMCallFocus(call: (Boolean) -> Unit) {
        mCallFocus = call
    }

    fun setMCallInput(call: ((String?) -> Unit)?) {
        mCallInput = call
    }

    fun setInputStr(text: String) {
        editText.setText(text)
        // setText also triggers the text-change listener, so mCallInput sees text set here too;
        // the selection then puts the cursor after the last character.
        editText.setSelection(text.length)
    }
}
