package com.alnonia.module_member.item

import android.annotation.SuppressLint
import com.cv.impl.R
import com.cv.impl.ext.loadImgHorizontal
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.PayAwayParentBean
import com.alnonia.module_member.databinding.ItemPayAwayTypeNewBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.gone
import rdc.live.common.ext.visible

class PayAwayGroupItem(
    private val callClickItem: ((PayAwayParentBean) -> Unit)? = null
) : BaseBindItemView<PayAwayParentBean, ItemPayAwayTypeNewBinding>() {

    /**
     * Set this before the row is bound. A value that is not above zero shows the highest percent
     * of any account. A positive value limits the percent to accounts whose range holds it.
     */
    var mInputMoney = ""

    @SuppressLint("SetTextI18n")
    override fun fillData(
        bean: PayAwayParentBean,
        holder: BaseViewHolder<ItemPayAwayTypeNewBinding>,
    ) {
        // An empty account list hides the icon and the bonus label; the row then takes no click
        // (BaseBindItemView clears it). Otherwise the first account alone supplies the icon,
        // using bigIcon when it is present.
        val viewBinding = holder.viewBinding
        val child = bean.paymentAccountList.firstOrNull() ?: return run {
            viewBinding.ivNewIcon.gone()
            viewBinding.tvExt.gone()
        }
        viewBinding.ivNewIcon.run {
            visible()
            loadImgHorizontal(
                child.bigIcon ?: child.icon,
                2.6f,
                true
            )
        }
        // With an entered amount, only accounts whose range contains it count towards the bonus
        val curPercent =
            if (mInputMoney.toDoubleMy() > 0)
                // Example: with an input of 150 and accounts 100..200 at 3 and 200..500 at 5, the
                // result is 3. If no range holds the amount, the result is 0.
                bean.paymentAccountList.maxOfOrNull {
                    val min = it.minAmount.toDoubleMy()
                    val max = it.maxAmount.toDoubleMy()
                    val tmpMoney = mInputMoney.toDoubleMy()
                    if (tmpMoney in min..max) it.givePercent.toDoubleMy() else 0.0
                } ?: 0.0
            else
                bean.paymentAccountList.maxOfOrNull { it.givePercent.toDoubleMy() } ?: 0.0
        // Zero covers both an empty list and an amount outside every range. In either case the
        // label is hidden.
        if (curPercent <= 0) viewBinding.tvExt.gone()
        else {
            viewBinding.tvExt.visible()
            viewBinding.tvExt.text =
                (xmlToString(R.string.赠) + if (DateUtil.isZH_CN()) "" else " ") +
                curPercent.delEnd0() + "%"
        }
        viewBinding.root.run{
            setOnClickListener {
                // Ignores clicks within 600 ms of the previous one
                if (getTag(R.id.id_tag_click) == null || System.currentTimeMillis() - getTag(R.id.id_tag_click)
                        .toString().toLong() > 600
                ) {
                    // The timestamp is kept on the root view. The 600 ms window therefore belongs
                    // to the view and carries over when a recycled row is bound to another group.
                    setTag(R.id.id_tag_click, System.currentTimeMillis())
                    callClickItem?.invoke(bean)
                }
            }
        }
    }
}
