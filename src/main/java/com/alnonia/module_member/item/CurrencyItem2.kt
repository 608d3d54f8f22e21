/*
 * Renders a compact currency row for a CurrencyBean with its icon, display name, dollar price,
 * 24-hour change and 24-hour volume. The display name is looked up from CurrencyParamsConstants by
 * lotteryId rather than taken from the bean's name. The parsed change sets the percentage prefix
 * and a red, green or gray price color. Taps on the row send the item to the optional callback.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.to2pointDown
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.CurrencyBean
import com.alnonia.module_member.constants.CurrencyParamsConstants
import com.alnonia.module_member.databinding.ItemDigitalBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.MoneyShowUtils2
import rdc.live.common.util.MyString

/**
 * 币种信息条目
 * */
class CurrencyItem2(
    val mCallClickItem: ((item: CurrencyBean) -> Unit)? = null,
) : BaseBindItemView<CurrencyBean, ItemDigitalBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: CurrencyBean,
        holder: BaseViewHolder<ItemDigitalBinding>,
    ) {

        holder.viewBinding.apply {

            ivIcon.loadImgHorizontal(item.icon, 1f)
            // A null lotteryId is looked up as an empty string.
            tvName.text = CurrencyParamsConstants.getCurrencyShowNameById(item.lotteryId?:"")

            // A null or non-numeric price becomes 0.0, so the row shows a zero price rather than
            // failing.
            val price = (item.priceUsd?:"0.00").toDoubleOrNull() ?: 0.0
            tvPrice.text = "$"+MoneyShowUtils2.getShowMoney2(price.to2pointDown())

            val changePercent24Hr = item.changePercent24Hr?.toDoubleOrNull() ?: 0.0
            if (changePercent24Hr > 0) {
                tvPercent.text = "+" + MyString.valueOf(item.changePercent24Hr).replace("+", "") + "%"
            } else if (changePercent24Hr < 0) {
                tvPercent.text = "-" + MyString.valueOf(item.changePercent24Hr).replace("-", "") + "%"
            } else {
                tvPercent.text = MyString.valueOf(item.changePercent24Hr) + "%"
            }
            // Unlike CurrencyItem, a zero change gets a neutral gray here.
            tvPrice.setTextColor(if (changePercent24Hr < 0) {Color.parseColor("#FF4343")}
            else if (changePercent24Hr > 0) { Color.parseColor("#10C876")}
            else Color.parseColor("#999999"))

            // The volume string goes to the formatter unparsed, unlike the price above.
            tvTradingVolume.text = MoneyShowUtils2.getShowMoney2(item.volumeUsd24Hr)

            root.pressEffectAlpha(0.9f)
            // click() ignores repeated taps within a short interval
            root.click {
                mCallClickItem?.invoke(item)
            }
        }

    }


}
