/*
 * Makes every added child a tab: clicking it selects it with fromUser true, and the first child
 * added is selected at once. setCurrentItem marks only the chosen child as selected and then calls
 * every observer, in the order they were added, with the old index, the new index, whether it was
 * the same tab, and the source.
 */
package com.alnonia.module_member.widget.tablayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * A row of tabs: each child view is one tab; tapping it selects it (isSelected) and tells the observers.
 */
class DslTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    /** The index of the selected tab, -1 before any. */
    var currentItemIndex = -1
        private set

    private val observers = mutableListOf<(fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) -> Unit>()

    /** Calls [action] on each selection, also of the selected tab again (reselect). */
    fun observeIndexChange(action: (fromIndex: Int, toIndex: Int, reselect: Boolean, fromUser: Boolean) -> Unit) {
        observers += action
    }

    override fun onViewAdded(child: View) {
        super.onViewAdded(child)
        child.setOnClickListener { setCurrentItem(indexOfChild(child), true) }
        // Observers added after the first child miss this initial selection, since it happens
        // while the child is being added.
        if (currentItemIndex < 0) setCurrentItem(0)
    }

    fun setCurrentItem(index: Int, fromUser: Boolean = false) {
        // Out-of-range indexes, including any index while there are no children, are ignored
        // without a callback.
        if (index !in 0 until childCount) return
        val from = currentItemIndex
        currentItemIndex = index
        for (i in 0 until childCount) getChildAt(i).isSelected = i == index
        // On the first selection from is -1, so reselect is false.
        observers.forEach { it(from, index, from == index, fromUser) }
    }
}
