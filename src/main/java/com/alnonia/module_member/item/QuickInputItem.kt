/*
 * Binds one quick-input amount string to a clickable label that shows a plus sign and grouped
 * digits, and hands the plain number back to the caller on click.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.widget.TextView
import com.cv.impl.ext.toDoubleMy
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemQuickInputBinding
import rdc.live.common.ext.click
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.DecimalFormat

class QuickInputItem(private val callClickItem: ((text: String, viewClick: TextView) -> Unit)? = null) :
    BaseBindItemView<String, ItemQuickInputBinding>() {

    /**
     * Groups digits in threes and keeps at most three decimals, cutting off the rest because of
     * RoundingMode.DOWN; for example 1234.5678 is shown as 1,234.567.
     */
    private val mDecimalFormat: DecimalFormat = DecimalFormat("###,###,###,###,###,##0.###")
        .apply { roundingMode = RoundingMode.DOWN }

    @SuppressLint("SetTextI18n")
    override fun fillData(item: String, holder: BaseViewHolder<ItemQuickInputBinding>) {
        holder.viewBinding.apply {
            // Text that already has a plus sign or comma is treated as preformatted and shown
            // unchanged.
            if (item.contains("+") || item.contains(",")) {
                tvInfo.text = item.trim()
            } else {
                // Blank or zero amounts are shown as "+0"
                tvInfo.text = if (item.trim().isBlank() || item.trim().toDoubleMy() == 0.0) "+0" else "+" +
                        mDecimalFormat.format(BigDecimal(item.trim().toDoubleMy().toString()))
            }
            // The callback gets the shown text with every plus sign and comma removed, so
            // +1,234.567 is passed as 1234.567.
            tvInfo.click {
                callClickItem?.invoke(tvInfo.text.toString().replace("+", "").replace(",", ""), tvInfo)
            }
        }
    }
}
