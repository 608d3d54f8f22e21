/*
 * Binds one payment-method group row: it shows the first account's icon, works out the largest
 * bonus percentage among the group's accounts and shows it as a label, and sets a click listener
 * that passes the whole group to callClickItem. The bonus depends on mInputMoney, which is read
 * only at bind time, so after changing it the caller must rebind the rows to refresh their labels.
 * Clicks are throttled through a timestamp kept in the root view's tag.
 */
package com.alnonia.module_member.item.recharge2024

import android.annotation.SuppressLint
import android.graphics.drawable.Drawable
import android.view.View
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.R
import com.cv.impl.ext.loadCoilUrl
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.cv.impl.utils.PlaceHolderUtils
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.PayAwayParentBean
import com.alnonia.module_member.databinding.ItemPayAwayType2024Binding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible
import kotlin.math.max

class PayAwayGroupItem2024(
    private val callClickItem: ((bean: PayAwayParentBean) -> Unit)? = null,
) : BaseBindItemView<PayAwayParentBean, ItemPayAwayType2024Binding>() {
    var mInputMoney: String = ""
    private val holderDrawable: Drawable =
        PlaceHolderUtils.getLoadingHolder(2.4571428f, ScreenUtils.getScreenWidth() / 2)

    @SuppressLint("SetTextI18n")
    override fun fillData(item: PayAwayParentBean, holder: BaseViewHolder<ItemPayAwayType2024Binding>) {
        // The icon always comes from the first account; an empty list hides the icon and the
        // bonus label, and the row takes no click (BaseBindItemView clears it).
        val payAway = item.paymentAccountList.firstOrNull() ?: return holder.viewBinding.run {
            ivNewIcon.gone()
            tvExt.gone()
        }
        holder.viewBinding.run {
            ivNewIcon.visible()
            // A positive iconRes serves as both the error image and the loading image. bigIcon is
            // tried before icon.
            if (payAway.iconRes > 0) {
                ivNewIcon.loadCoilUrl(
                    payAway.bigIcon ?: payAway.icon,
                    2.4571428f,
                    centerCrop = true,
                    errorRes = payAway.iconRes,
                    loadingDrawable = payAway.iconRes
                )
            } else {
                ivNewIcon.loadCoilUrl(
                    payAway.bigIcon ?: payAway.icon,
                    2.4571428f,
                    centerCrop = true
                )
            }
            // With an entered amount only accounts whose range contains it count
            val givePercent = if (mInputMoney.toDoubleMy() > 0.0) {
                // Starts as null so the first account seeds it, and each later account is folded
                // in with max, with out-of-range accounts adding 0.0. For example, amount 150 with
                // accounts 100..200 at 5 and 10..100 at 8 gives 5.
                var maxPercent: Double? = null
                item.paymentAccountList.forEach { pay ->
                    maxPercent = if (maxPercent == null) {
                        val percent = if (pay.minAmount.toDoubleMy() <= mInputMoney.toDoubleMy() && mInputMoney.toDoubleMy() <= pay.maxAmount.toDoubleMy()) {
                            pay.givePercent.toDoubleMy()
                        } else {
                            0.0
                        }
                        percent
                    } else {
                        max(maxPercent ?: 0.0, if (pay.minAmount.toDoubleMy() <= mInputMoney.toDoubleMy() && mInputMoney.toDoubleMy() <= pay.maxAmount.toDoubleMy()) {
                            pay.givePercent.toDoubleMy()
                        } else {
                            0.0
                        })
                    }
                }
                (maxPercent ?: 0.0)
            } else {
                // With no amount, the result is the highest givePercent over all accounts and
                // ranges are ignored, so 5 and 8 give 8.
                var maxPercent: Double? = null
                item.paymentAccountList.forEach { pay ->
                    maxPercent = if (maxPercent == null) {
                        pay.givePercent.toDoubleMy()
                    } else {
                        max(maxPercent ?: 0.0, pay.givePercent.toDoubleMy())
                    }
                }
                maxPercent ?: 0.0
            }
            if (givePercent <= 0.0) {
                tvExt.gone()
            } else {
                tvExt.visible()
                // The label is the localized bonus word, then a space only outside zh_CN, then the
                // percent passed through delEnd0.
                tvExt.text = "${R.string.赠.xmlToString()}${if (DateUtil.isZH_CN()) "" else " "}${givePercent.delEnd0()}%"
            }
            // Set on every bind so the listener holds the item of this bind.
            root.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // ignore repeated clicks within 600 ms
                    if (root.getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - root.getTag(R.id.id_tag_click).toString().toLong() > 600) {
                        // Stamped only on an accepted click, so ignored clicks don't extend the
                        // window: clicks at 1000, 1400 and 1700 ms fire at 1000 and 1700.
                        root.setTag(R.id.id_tag_click, System.currentTimeMillis())
                        callClickItem?.invoke(item)
                    }
                }
            })
        }
    }
}
