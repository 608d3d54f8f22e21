/*
 * Shows an issue number and its drawn numbers, which arrive as one comma-separated string. The
 * display mode is held in the binder, not in the data, so setMTypeShow changes every row and only
 * takes effect on rows bound afterwards.
 */
package com.alnonia.module_member.item

import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemMoreHistoryPk10Binding
import rdc.live.coremodel.datamodel.http.entities.member.game.Item

/** A drawn issue of the history panel, its numbers shown as drawn (0), as big / small (1) or odd / even (2). */
class MoreHistoryPK10Item : BaseBindItemView<Item, ItemMoreHistoryPk10Binding>() {
    private var mTypeShow = 0

    /**
     * The adapter must rebind its rows after this call, since rows already bound keep the old
     * form.
     */
    fun setMTypeShow(type: Int) {
        mTypeShow = type
    }

    override fun fillData(data: Item, holder: BaseViewHolder<ItemMoreHistoryPk10Binding>) {
        holder.viewBinding.tvIssue.text = data.issue
        // Blank pieces are dropped, so "01,,05," gives two numbers.
        val nums = data.lotteryNo.orEmpty().split(",").filter { it.isNotBlank() }
        holder.viewBinding.tvNums.text = nums.joinToString(" ") {
            // An unreadable number counts as 0, which shows as small and as even.
            val n = it.trim().toIntOrNull() ?: 0
            when (mTypeShow) {
                // PK10 numbers 1-10: 6 and above is big.
                1 -> if (n > 5) "大" else "小"
                // 7 % 2 is 1, so 7 shows 单, while 10 shows 双.
                2 -> if (n % 2 == 1) "单" else "双"
                else -> it.trim()
            }
        }
    }
}
