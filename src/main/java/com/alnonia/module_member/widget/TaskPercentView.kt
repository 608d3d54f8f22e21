/*
 * Sets text and colour together from the percent and the done flag; the done flag wins, and the
 * percent is clamped to 0..100, so 130 shows 100% and -5 shows 0%.
 */
package com.alnonia.module_member.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/** A task target's progress: "n%" in grey, or 已完成 in green once done. */
class TaskPercentView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    fun setPercent(percent: Int, isDone: Boolean) {
        text = if (isDone) "已完成" else "${percent.coerceIn(0, 100)}%"
        setTextColor(if (isDone) Color.parseColor("#10C876") else Color.parseColor("#999999"))
    }
}
