/*
 * Binds one entry of a home history list: the lottery name, the order count with a unit string, an
 * icon loaded through loadImgHorizontal, and a tap that passes the bean to the optional callback.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import com.cv.impl.R
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.MainHistoryChildChildBean
import com.alnonia.module_member.databinding.ItemHomeHistoryGameChildChildBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha

class HomeHistoryChildChildItem(
    private val onClickItem: ((MainHistoryChildChildBean) -> Unit)? = null
) : BaseBindItemView<MainHistoryChildChildBean, ItemHomeHistoryGameChildChildBinding>() {

    /**
     * The lint check is suppressed because the count label is built by joining strings.
     */
    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: MainHistoryChildChildBean,
        holder: BaseViewHolder<ItemHomeHistoryGameChildChildBinding>
    ) = holder.viewBinding.run {
        tvName.text = item.lotteryName
        // A null orderCount shows as "0". A space goes between the number and the unit only when
        // DateUtil.isZH_CN() is false, so a count of 5 is followed directly by the R.string.笔 text
        // in that case and by a space and then that text otherwise.
        tvCount.text = "${item.orderCount ?: "0"}${if (DateUtil.isZH_CN()) "" else " "}${xmlToString(R.string.笔)}"
        ivIcon.loadImgHorizontal(item.icon, 1f)
        root.pressEffectAlpha()
        root.click {
            onClickItem?.invoke(item)
        }
    }
}
