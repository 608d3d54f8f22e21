/*
 * Binds a CurrencyBigBean into a large card row, filling two title and two content texts, a button
 * label and a background image. Taps on the whole card are passed with the bound item to the
 * optional callback.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import coil.load
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.local.CurrencyBigBean
import com.alnonia.module_member.databinding.ItemCurrencyBigBinding
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone

/**
 * When the callback is null, a tap still shows the press effect but triggers nothing else.
 */
class CurrencyBigItem(
    val mCallClickItem: ((item: CurrencyBigBean) -> Unit)? = null,
) : BaseBindItemView<CurrencyBigBean, ItemCurrencyBigBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: CurrencyBigBean,
        holder: BaseViewHolder<ItemCurrencyBigBinding>,
    ) {

        holder.viewBinding.apply {

            tvTitle1.text = item.title1
            tvTitle2.text = item.title2
            tvContent1.text = item.content1
            tvContent2.text = item.content2
            // The top block is hidden only when title1 and content1 are both null or blank. For
            // example, a null title1 with content1 "5%" keeps it shown.
            clTop.visibleGone(!(item.title1.isNullOrBlank() && item.content1.isNullOrBlank()))
            tvHint3.text = item.btnText

            ivBg.apply {
                this.load(item.resBg)
            }

            root.pressEffectAlpha(0.9f)
            // click() ignores repeated taps within a short interval
            root.click {
                mCallClickItem?.invoke(item)
            }
        }

    }

}
