/*
 * Fills one row of a received red packet list with the member's avatar, name, amount and time. It
 * also marks the row whose memberId matches the id given to the constructor.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.to2pointDown
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.ReceiveRedDetailBean
import com.alnonia.module_member.databinding.ItemReceiveRedDetailBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.visibleGone

class ReceiveRedDetailItem(private val maxGetUid: String? = null, private val showMonth: Boolean) :
    BaseBindItemView<ReceiveRedDetailBean, ItemReceiveRedDetailBinding>() {

    @SuppressLint("SetTextI18n")
    override fun fillData(item: ReceiveRedDetailBean, holder: BaseViewHolder<ItemReceiveRedDetailBinding>) {
        holder.viewBinding.apply {
            ivHead.loadHead(item.avatar)
            tvName.text = item.nickName
            // The amount is shown after the app's coin prefix.
            tvMoney.text = AppConfig.APP_COIN_PREFIX + item.amount.to2pointDown()

            // A null createTime falls back to 0 ms. When showMonth is true, the whole formatted
            // date-time string is kept.
            val tx = TimeUtils.millis2String(item.createTime ?: 0L, DateUtil.formatOverallData()).let {
                if (showMonth) {
                    return@let it
                } else {
                    // Keep only the part before the first space
                    return@let it.split(" ").firstOrNull() ?: ""
                }
            }
            tvTime.text = tx

            // The marker shows only when maxGetUid is non-blank and equals this row's memberId. A
            // null or blank id hides it on every row.
            tvMax.visibleGone(!maxGetUid.isNullOrBlank() && item.memberId == maxGetUid)
        }
    }

}
