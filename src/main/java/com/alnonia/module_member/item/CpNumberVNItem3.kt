/*
 * Binds a single drawn number, given as a String, into one row's text view.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemNumVn3Binding

/** One drawn number of a Vietnamese prize tier. */
class CpNumberVNItem3 : BaseBindItemView<String, ItemNumVn3Binding>() {
    override fun fillData(data: String, holder: BaseViewHolder<ItemNumVn3Binding>) {
        // The text is shown exactly as given, with no formatting.
        holder.viewBinding.tvNum.text = data
    }
}
