/*
 * Resets a NumberPicker to a new list of texts and reports the row picked through the callback
 * passed with the list.
 */
package com.alnonia.module_member.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.NumberPicker

/**
 * A wheel that picks one text of a list; the position picked is handed to the callback given to [setData] for the
 * row it opens on and each time the wheel settles on another row.
 */
class SimplePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    NumberPicker(context, attrs) {

    /** Shows [list] with row [index] picked (clamped into the list). */
    fun setData(list: List<String>, index: Int, onSelected: (Int) -> Unit) {
        // The old listener goes first so the resets below report nothing for the previous list.
        setOnValueChangedListener(null)
        // Cleared before the range changes, since NumberPicker rejects a range longer than the
        // displayed values it already holds.
        displayedValues = null
        minValue = 0
        maxValue = (list.size - 1).coerceAtLeast(0)
        // An empty list still gets one blank row (range 0 to 0), and the callback is skipped
        // below.
        displayedValues = if (list.isEmpty()) arrayOf("") else list.toTypedArray()
        wrapSelectorWheel = false
        // Index 9 on a three-item list picks row 2; -1 picks row 0.
        value = index.coerceIn(0, maxValue)
        setOnValueChangedListener { _, _, newVal -> onSelected(newVal) }
        if (list.isNotEmpty()) onSelected(value)
    }
}
