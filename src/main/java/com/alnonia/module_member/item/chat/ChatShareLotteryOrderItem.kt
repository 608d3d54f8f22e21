/*
 * Binds an order shared in chat to a card showing the user label, coin icons, bet details,
 * coin-rate-converted amounts, and a deadline or result state. fillData first hides the optional
 * icons, then turns them on again. It decides the status icons in two passes: a deadline pass sets
 * the win or lose icon, and a later order-status pass can replace it with ivFail. Tapping the card
 * hands the item to the optional callback.
 */
package com.alnonia.module_member.item.chat

import android.annotation.SuppressLint
import android.graphics.Color
import android.widget.TextView

import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemChatOrderShareBinding
import com.alnonia.module_member.utils.DateUtil

import java.math.BigDecimal
import java.math.RoundingMode

import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import rdc.live.common.ext.visibleGone
import rdc.live.common.util.CoinUtils
import rdc.live.common.util.UIUtils
import rdc.live.coremodel.datamodel.http.entities.hotob.ObOrderShareBean
import rdc.live.coremodel.manager.CoinTypeManager

class ChatShareLotteryOrderItem(
    private val onClickItem: ((ObOrderShareBean) -> Unit)? = null
) :
    BaseBindItemView<ObOrderShareBean, ItemChatOrderShareBinding>() {
    /**
     * Splits a millisecond duration into zero-padded hours, minutes and seconds. For example,
     * 3,723,000 ms gives hour 1 with remainder 123,000, then minute 2 and second 3, so it prints
     * 01:02:03 after the deadline label. Hours are not wrapped at 24, so 100 hours prints as 100.
     */
    private fun showTime(currentTime: Long, view: TextView) {
        val hour: Long = currentTime / (1000 * 60 * 60)
        var currTime: Long = currentTime % (1000 * 60 * 60)
        val hourStr = if (hour < 10) "0$hour" else hour.toString()
        var currTimeMin: Long = currTime / (1000 * 60)
        currTime %= (1000 * 60)
        val minStr = if (currTimeMin < 10) "0$currTimeMin" else currTimeMin.toString()
        var currTimeSec: Long = currTime / (1000)
        val secStr = if (currTimeSec < 10) "0$currTimeSec" else currTimeSec.toString()
        var timeString = "$hourStr:$minStr:$secStr"
        view.text = "${R.string.截止.xmlToString()}:$timeString"
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(
        item: ObOrderShareBean,
        holder: BaseViewHolder<ItemChatOrderShareBinding>
    ) {
        holder.viewBinding.run {
            // The VIP badge is hidden for the viewer's own order, and the name label then uses a
            // resource string instead of the nickname.
            myVipView.visibleGone(!item.isMyOrder) //自己的不显示

            tvEarlySettlement.gone()
            myVipView.setLevel(item.vipLevel.toString())
            myVipView.setBackgroundResource(lib0.color.R.drawable.shape_user_vip_level_bg)
            tvUserName.text = (if (item.isMyOrder)  R.string.我.xmlToString() else item.nickname) + ":"
            // Filled red half shape when isSel is set, grey outline otherwise.
            ivSel.setImageResource(
                if (item.isSel) lib0.color.R.drawable.shape_half_red_c62430
                else com.alnonia.module_member.R.drawable.shape_half_stroke1_gray
            )
            // Uses the default coin type when the shared live data holds no value. The same bean
            // drives both coin icons and every amount conversion below.
            val coinBean = AppBaseLiveData.coinTypeLiveData.value
                ?: CoinTypeManager.getDefaultCoinType()
            CoinUtils.loadIcon(ivCoin, coinBean)
            CoinUtils.loadIcon(ivCoin2, coinBean)
            // Hidden up front so a reused holder doesn't keep icons from an earlier order; only
            // the status branches below show them again.
            ivFail.gone()
            ivWinLose.gone()

            // Bet details and amounts are filled only when the order bean is present.
            item.lotteryOrderBean?.also { bean ->
                tvBetType.text = "${bean.lotteryName} ${bean.playName ?: ""} ${bean.playClassName ?: ""}"
                tvPanKou.text = "${R.string.期数.xmlToString()}:${bean.issue}"
                tvPanKou.setTextColor(UIUtils.getColor(rdc.live.xpj8160.R.color.color_333333))
                tvBetInfo.text = bean.betsContent
                tvTime.text =
                    DateUtil.formatUTC(bean.buyTime, DateUtil.formatOverallData())
                // Multiplies the amount string by the coin rate and rounds half-up to 3 decimals.
                // For example, amount "10" at rate 7.2 gives 72.000. A null amount counts as 0.0,
                // and a non-numeric string makes BigDecimal throw.
                var amt = BigDecimal(bean.amount ?: "0.0")
                    .multiply(
                        BigDecimal(
                            coinBean.typeRate.toString()
                        )
                    )
                    .setScale(3, RoundingMode.HALF_UP)
                tvBetAmount.text = amt.toString()
                val currentTime = System.currentTimeMillis()
                amt = BigDecimal(bean.expectWinAmount.toString())
                    .multiply(BigDecimal(coinBean.typeRate.toString()))
                    .setScale(3, RoundingMode.HALF_UP)
                tvMaxWinAmount.text = amt.toString()
                tvMaxWinAmount.setTextColor(Color.parseColor("#C62430"))
                tvMaxWin.visible()
                // stopBetTime is compared with the current epoch millis. While betting is still
                // open, the formatted deadline is shown and no win or lose icon appears.
                if (bean.stopBetTime - currentTime > 0) {
                    //未开奖
                    tvEndTime.text = "${R.string.截止.xmlToString()}:${
                        TimeUtils.millis2String(
                            bean.stopBetTime,
                            DateUtil.formatOverallData()
                        )}"
                } else {
                    ivWinLose.gone()
                    tvEndTime.text = rdc.live.xpj8160.R.string.已截止.xmlToString()
                    val status = bean.status
                    amt = BigDecimal(bean.profit.toString())
                        .multiply(BigDecimal(coinBean.typeRate.toString()))
                        .setScale(3, RoundingMode.HALF_UP)
                    // Status 5 shows the lose icon and 6 the win icon, both without a number. Any
                    // other status clears the image, and the view stays hidden from the earlier
                    // gone().
                    when (status) {
                        5 -> {
                            ivWinLose.visible()
                            ivWinLose.setImageResource(com.alnonia.module_member.R.drawable.icon_chat_order_lose)//开走 不显示数字
                        }
                        6 -> {
                            ivWinLose.visible()
                            ivWinLose.setImageResource(com.alnonia.module_member.R.drawable.icon_chat_order_win)//开走 不显示数字
                        }
                        else -> {
                            ivWinLose.setImageDrawable(null)
                        }
                    }
                }
                //订单状态显示
                tvEndTime.visible()
                // Runs after the deadline pass and overrides it: a match hides the win or lose
                // icon and shows ivFail. Status 12 or version 10 is checked before status 1 or
                // version 1, and status 10 is reached only when neither matches. With no match,
                // ivFail stays hidden.
                when {
                    bean.status == 12
                            || bean.version == 10 -> {//订单取消的图标显示
                        ivWinLose.gone()
                        ivFail.visible()
                        ivFail.setImageResource(R.drawable.icon_bet_fail)
                    }
                    bean.status == 1
                            || bean.version == 1 -> {//待确认注单

                        ivWinLose.gone()
                        ivFail.visible()
                        ivFail.setImageResource(R.drawable.icon_bet_confirm)
                    }
                    bean.status == 10 -> {//投注被取消
                        ivWinLose.gone()
                        ivFail.visible()
                        ivFail.setImageResource(R.drawable.icon_bet_cancel)
                    }
                }

            }


            // A tap anywhere on the card goes to the callback, with no travel-mode check like the
            // red envelope row has.
            root.click {
                onClickItem?.invoke(item)

            }


        }

    }

}
