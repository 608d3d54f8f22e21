/*
 * Binds one payment-method row: it loads the icon, picks the name label from line, type and
 * receivingBank, and shows a bonus-percent label only when givePercent is above zero. Selected
 * styling comes from the bean's isSel. The click handler only passes the bean to callClickItem and
 * never changes isSel, so the caller has to update the selection and rebind.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import com.cv.impl.R
import com.cv.impl.ext.loadImgSquare
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.PayAwayBean
import com.alnonia.module_member.databinding.ItemPayAwayBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible

class PayAwayItem(
    private val callClickItem: ((PayAwayBean) -> Unit)? = null
) : BaseBindItemView<PayAwayBean, ItemPayAwayBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: PayAwayBean,
        holder: BaseViewHolder<ItemPayAwayBinding>,
    ) {
        val viewBinding = holder.viewBinding
        viewBinding.ivCoin.run{
            loadImgSquare(
                item.icon,
            )
        }
        // An "on" row shows payPlatformName, or an empty string when it is null. Every other row
        // falls through to the receivingBank logic below.
        if (item.line == "on") {
            viewBinding.tvName.text = item.payPlatformName ?: ""
        } else {
            if (item.type == "0") {
                val receivingBank = item.receivingBank ?: ""
                // The matches ignore case, and "trc" is tested before "erc". So "usdt-trc20"
                // becomes "USDT(TRC20)". A USDT name with neither marker is shown unchanged.
                if (receivingBank.contains("usdt", true)) {
                    when {
                        receivingBank.contains("trc", true) ->
                            viewBinding.tvName.text = "USDT(TRC20)"
                        receivingBank.contains("erc", true) ->
                            viewBinding.tvName.text = "USDT(ERC20)"
                        else -> viewBinding.tvName.text = receivingBank
                    }
                } else {
                    viewBinding.tvName.text = receivingBank
                }
            } else {
                // Rows whose type is not "0" show receivingBank exactly as given, with no USDT
                // mapping.
                viewBinding.tvName.text = item.receivingBank
            }
        }
        val givePercent = item.givePercent.toDoubleMy()
        if (givePercent <= 0) viewBinding.tvExt.gone()
        else {
            viewBinding.tvExt.visible()
            // The prefix is followed by a space except under zh-CN, so the label reads
            // "<prefix>5%" there and "<prefix> 5%" in other languages.
            viewBinding.tvExt.text =
                (xmlToString(R.string.赠) + if (DateUtil.isZH_CN()) "" else " ") +
                        givePercent.delEnd0() + "%"
        }
        // Both branches set the background and the text colour, so a recycled view never keeps the
        // styling of a previously selected row.
        if (item.isSel) {
            viewBinding.root.setBackgroundResource(com.alnonia.module_member.R.drawable.icon_bank_bg)
            viewBinding.tvName.setTextColor(Color.WHITE)
        } else {
            viewBinding.root.setBackgroundResource(com.alnonia.module_member.R.drawable.shape_r15_f7f7f7)
            viewBinding.tvName.setTextColor(Color.parseColor("#333333"))
        }
        viewBinding.root.run {
            setOnClickListener {
                // Ignores clicks within 600 ms of the previous one
                if (getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - getTag(R.id.id_tag_click)
                        .toString().toLong() > 600
                ) {
                    // The timestamp is stored in the root view's tag, so the debounce window
                    // belongs to that view and not to the bean.
                    setTag(R.id.id_tag_click, System.currentTimeMillis())
                    callClickItem?.invoke(item)
                }
            }
        }
    }
}
