/*
 * Renders a market-list row for a CurrencyBean showing its icon, name, price and 24-hour change.
 * The change string is parsed once into a number, and the sign of that number picks the percentage
 * prefix, price color, badge background and arrow icon. The percentage text itself is still built
 * from the original string. Taps on the row send the item to the optional callback.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import com.alnonia.module_member.R
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.toDoubleMy
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.CurrencyBean
import com.alnonia.module_member.databinding.ItemCurrency2Binding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectBgColor
import rdc.live.common.ext.visibleGone
import rdc.live.common.util.MyString

/**
 * 币种信息条目
 * */
class CurrencyItem(
    val mCallClickItem: ((item: CurrencyBean) -> Unit)? = null,
) : BaseBindItemView<CurrencyBean, ItemCurrency2Binding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: CurrencyBean,
        holder: BaseViewHolder<ItemCurrency2Binding>,
    ) {

        holder.viewBinding.apply {

            // A null change becomes 0.0, so the row is styled as unchanged.
            val changePercent24Hr = item.changePercent24Hr?.toDoubleMy() ?: 0.0

            // The divider is shown on every row except the one flagged isLastOnt.
            vLine.visibleGone(!item.isLastOnt)
            ivCover.loadImgHorizontal(item.icon, 1f)
            tvName.text = item.name
            // A null price shows the literal "0.00". Any other value is shown as received, with no
            // formatting.
            tvPrice.text = item.priceUsd?:"0.00"
            if (changePercent24Hr > 0) {
                // Stripping "+" before adding one means "2.5" and "+2.5" both show as "+2.5%".
                tvPercentage.text = "+" + MyString.valueOf(item.changePercent24Hr).replace("+", "") + "%"
            } else if (changePercent24Hr < 0) {
                // Stripping "-" before adding it back means "-1.2" shows as "-1.2%".
                tvPercentage.text = "-" + MyString.valueOf(item.changePercent24Hr).replace("-", "") + "%"
            } else {
                tvPercentage.text = MyString.valueOf(item.changePercent24Hr) + "%"
            }
            tvPrice.setTextColor(if (changePercent24Hr < 0) {
                Color.parseColor("#dd345b")
            } else if (changePercent24Hr > 0) {
                Color.parseColor("#03ad91")
            } else Color.parseColor("#03ad91"))

            // Zero and positive changes share the green badge. Only a negative change gets the red
            // one.
            tvPercentage.setBackgroundResource(if (changePercent24Hr < 0) R.drawable.shape_r3_red_light else R.drawable.shape_r3_grreen)
            // A zero change passes resource id 0, so no arrow is shown.
            ivStatus.setImageResource(if (changePercent24Hr < 0) R.drawable.icon_currency_down else if (changePercent24Hr > 0) R.drawable.icon_currency_up else 0)

            clRoot.pressEffectBgColor()
            // click() ignores repeated taps within a short interval
            clRoot.click {
                mCallClickItem?.invoke(item)
            }
        }

    }


}
