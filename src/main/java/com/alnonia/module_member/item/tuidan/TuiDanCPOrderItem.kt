/*
 * Fills one list row from a TuiDanHomeOrderBean: author avatar and name, a win-streak badge, the
 * profit rate, bet information, the deadline, the plan text, a five-star popularity row, the
 * amount and the estimated return rate. Most labels go through xmlToString, and DateUtil.isZH_CN
 * picks Chinese or spaced wording. Tapping the content area passes the bound bean to the optional
 * onClickFollow callback.
 */
package com.alnonia.module_member.item.tuidan

import android.annotation.SuppressLint
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.ext.loadHead
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.toHtml2
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.tuidan.TuiDanHomeOrderBean
import com.alnonia.module_member.databinding.ItemFollowOrder2Binding
import com.alnonia.module_member.utils.DateUtil
import com.alnonia.module_member.utils.PatternUtils
import rdc.live.common.ext.click
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.to1pointDown
import rdc.live.common.ext.to3pointDown
import rdc.live.common.ext.visibleGone

class TuiDanCPOrderItem(private val onClickFollow: ((TuiDanHomeOrderBean) -> Unit)? = null) :
    BaseBindItemView<TuiDanHomeOrderBean, ItemFollowOrder2Binding>() {
    @SuppressLint("SetTextI18n")
    override fun fillData(item: TuiDanHomeOrderBean, holder: BaseViewHolder<ItemFollowOrder2Binding>) {
        holder.viewBinding.run {
            ivHead.loadHead(item.avatar)
            tvName.text = item.nickname
            // isCp only changes the heading wording, choosing the return-rate label over the SP
            // label.
            tvHint3.text = if (item.isCp) xmlToString(R.string.预估最高回报率) else xmlToString(R.string.预估最高SP)
            tvZhong.gone()
            // The streak badge is hidden when continuousHit is zero or negative. Non-Chinese
            // locales put a space before the label, so 3 becomes "3 " plus the 连红 string.
            tvRed.visibleGone(item.continuousHit > 0)
            tvRed.text = "${item.continuousHit}${if (DateUtil.isZH_CN()) "" else " "}${xmlToString(R.string.连红)}"
            // profitRate is treated as a fraction and toLong cuts off the decimal part, so "0.256"
            // gives 25.6, then 25, shown as "25%". A null or blank value shows "0%".
            tvPercent.text = "${if (item.profitRate.isNullOrBlank()) "0" else delEnd0((item.profitRate.toDoubleMy() * 100).toLong())}%"
            var orderText = item.betInformation ?: ""
            // A purely numeric value is an issue number and gets the localized issue wording
            tvTypeNum.text = if (PatternUtils.isNumberStr(orderText)) {
                // Chinese wraps the number between the 第 and 期 strings with no spaces. Other
                // locales give the 期 string, a space, then the number.
                if (DateUtil.isZH_CN()) xmlToString(rdc.live.xpj8160.R.string.第) + orderText + xmlToString(rdc.live.xpj8160.R.string.期)
                else xmlToString(rdc.live.xpj8160.R.string.期) + " " + orderText
            } else {
                orderText
            }
            tvTime.text = "${TimeUtils.millis2String(item.endTime(), DateUtil.formatOverallData())} ${xmlToString(R.string.截止)}"
            tvContent.text = item.planSpeech?.toHtml2() ?: ""
            // Stars fill from the left up to followPopular. For example, 3 makes indexes 0 to 2
            // yellow and indexes 3 and 4 empty. A value of 5 or more fills every star, and 0 or
            // less leaves all of them empty.
            listOf(ivStar1, ivStar2, ivStar3, ivStar4, ivStar5).forEachIndexed { ix, it ->
                if (item.followPopular <= 0) {
                    it.setImageResource(R.drawable.icon_star_empty)
                } else {
                    it.setImageResource(if (ix < item.followPopular) R.drawable.icon_star_yellow else R.drawable.icon_star_empty)
                }
            }
            tvMoney.text = item.selfAmount.toDoubleMy().to3pointDown()
            // estimateProfitRate is also a fraction, multiplied by 100 before to1pointDown formats
            // it and a percent sign is added.
            tvReturnRate.text = "${(item.estimateProfitRate.toDoubleMy() * 100).to1pointDown()}%"
            clContent.pressEffectAlpha()
            clContent.click {
                // When no callback was passed, the tap does nothing.
                onClickFollow?.invoke(item)
            }
        }
    }
}
