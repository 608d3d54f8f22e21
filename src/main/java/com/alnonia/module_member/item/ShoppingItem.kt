/*
 * Binds one shopping-cart bet entry per row: its title, option name, odds, currency name, stake
 * input, delete and coupon buttons. fillData fills each row, attaches a fresh stake watcher that
 * checks the amount against the entry's min and max and updates the coupon label, and routes taps
 * to the constructor callbacks. The coupon count and chosen currency are shared by all rows, so
 * their setters refresh the whole adapter. Each entry also keeps a weak reference to its input
 * view.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.Editable
import android.text.TextWatcher
import com.blankj.utilcode.util.ResourceUtils
import com.cv.impl.R
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.databinding.ItemShoppingBinding
import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap
import rdc.live.common.bean.CpShoppingBean
import rdc.live.common.ext.click
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.gone
import rdc.live.common.ext.isVisible
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.to2point
import rdc.live.common.ext.visible
import rdc.live.common.ext.visibleGone
import rdc.live.common.util.MoneyShowUtils2

/**
 * 购物车
 */
@SuppressLint("NotifyDataSetChanged")
class ShoppingItem(
    private val loId: String,           //当前彩种id
    private var mNumCoupon: Int,        //优惠券数量
    private var mCoinTypeBean: CoinTypeBean,           //当前选择的币种
    internal val onClickTicket: ((CpShoppingBean) -> Unit)? = null,
    internal val onClickDel: ((CpShoppingBean) -> Unit)? = null,
    internal val onClickInput: ((CpShoppingBean) -> Unit)? = null,
    internal val onCancelInput: ((CpShoppingBean) -> Unit)? = null,
) : BaseBindItemView<CpShoppingBean, ItemShoppingBinding>() {

    /**
     * Read only inside fillData to hide the delete button, so a change shows only on rows bound
     * afterwards.
     */
    var isFollowBet: Boolean = false

    /**
     * Tracks the watcher attached to each recycled input view, so a rebind can detach the previous
     * row's watcher; weak keys let entries vanish with their views.
     */
    private val moneyWatchers = WeakHashMap<View, TextWatcher>()

    /**
     * Every row reads mNumCoupon when it is bound, so all rows are rebound to show or hide the
     * coupon button.
     */
    fun updateCouponNum(mNumCoupon: Int) {
        this.mNumCoupon = mNumCoupon
        adapter.notifyDataSetChanged()
    }

    /**
     * The currency name is shown on every row, so the whole list is rebound.
     */
    fun changeCoinTypeBean(bean: CoinTypeBean) {
        mCoinTypeBean = bean
        adapter.notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(item: CpShoppingBean, holder: BaseViewHolder<ItemShoppingBinding>) {
        val viewBinding = holder.viewBinding

        // The title always starts with loName; the mulMinCount > 1 branch joins the same three
        // parts with single spaces, the other branch with double spaces.
        viewBinding.tvTitle.text =
            "${item.loName} " + if (item.是否是组外多选()) {
                "${item.playName} ${item.playClassName}"
            } else {
                if (item.mulMinCount > 1) {
                    "${item.playName} ${item.playClassName} ${item.showGroupName}"
                } else {
                    "${item.playName}  ${item.playClassName}  ${item.showGroupName}"
                }
            }

        // Single-option entries show attrName; multi-option ones, or those where 是否是组外多选 is true,
        // show mulName.
        viewBinding.tvName.text = if (item.mulMinCount <= 1 && !item.是否是组外多选()) {
            item.attrName
        } else {
            item.mulName
        }

        viewBinding.tvOdds.text = "@${item.odds}"
        viewBinding.tvCoin.text = mCoinTypeBean.name

        val tvMoneyInput = viewBinding.tvMoneyInput
        // Without this removal a reused view would keep the earlier row's watcher and check edits
        // against that row's limits.
        moneyWatchers.remove(tvMoneyInput)?.let { tvMoneyInput.removeTextChangedListener(it) }
        val moneyWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable?) {
                val t = editable?.toString()?.to2point()
                // A null result from to2point counts as 0.0, which checkMinMax treats as no amount
                // and hides the hint.
                val c = if (t == null) 0.0 else t.toDoubleMy()
                checkMinMax(c, item, viewBinding)
            }
        }
        // The watcher is attached before setText, so setting the stored amount runs the min/max
        // check once for the value just shown.
        tvMoneyInput.addTextChangedListener(moneyWatcher)
        moneyWatchers[tvMoneyInput] = moneyWatcher
        tvMoneyInput.setText(if (item.inputMoney.isBlank()) "0" else item.inputMoney)
        tvMoneyInput.tag = item
        // Selected and unselected rows get different text colours for the currency and amount.
        viewBinding.llInput.setSelected(item.isSel)
        if (item.isSel) {
            viewBinding.tvCoin.setTextColor(Color.parseColor("#333333"))
            viewBinding.tvMoneyInput.setTextColor(Color.parseColor("#333333"))
        } else {
            viewBinding.tvCoin.setTextColor(Color.parseColor("#9c9c9c"))
            viewBinding.tvMoneyInput.setTextColor(Color.parseColor("#9c9c9c"))
        }

        // Weak, so the entry does not keep a recycled view alive.
        item.textViewReference = WeakReference(viewBinding.tvMoneyInput)

        viewBinding.ivDel.apply {
            visibleGone(!this@ShoppingItem.isFollowBet)
            pressEffectAlpha()
            click {
                onClickDel?.invoke(item)
            }
        }

        viewBinding.llInput.apply {
            pressEffectAlpha()
            click {
                // The input area toggles: a selected row reports cancel, an unselected one reports
                // a click.
                if (item.isSel) {
                    onCancelInput?.invoke(item)
                } else {
                    onClickInput?.invoke(item)
                }
            }
        }

        viewBinding.tvTicket.apply {
            // Shown only when coupons are enabled in AppConfig and at least one coupon exists.
            visibleGone(AppConfig.IS_OPEN_TICKET && mNumCoupon > 0)
            click {
                onClickTicket?.invoke(item)
            }
        }

        checkTicket(viewBinding, item)
    }

    @SuppressLint("SetTextI18n")
    private fun checkTicket(
        viewBinding: ItemShoppingBinding,
        item: CpShoppingBean
    ) {
        // With coupons disabled the label is left untouched.
        if (AppConfig.IS_OPEN_TICKET) {
            val ticketInfoBean = item.mTicketInfoBean
            // The add icon appears at the end only when no coupon is attached.
            viewBinding.tvTicket.setCompoundDrawablesWithIntrinsicBounds(
                null,
                null,
                if (ticketInfoBean == null) ResourceUtils.getDrawable(lib4.lottery.R.drawable.icon_add_ticket) else null,
                null
            )
            if (ticketInfoBean == null) {
                viewBinding.tvTicket.text = xmlToString(R.string.抵扣)
            } else {
                viewBinding.tvTicket.text =
                    "${xmlToString(R.string.抵扣)}  ${item.getTicketMoney(loId).delEnd0()}"
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun checkMinMax(
        c: Double,
        item: CpShoppingBean,
        viewBinding: ItemShoppingBinding
    ) {
        // Limits are scaled by the global currency rate, defaulting to 1.0 when none is set; e.g.
        // maxAmount 100 at rate 2.0 gives maxV 200, so an input of 250 shows the upper-limit hint
        // with 200.
        val typeRate = AppBaseLiveData.coinTypeLiveData.value?.typeRate ?: 1.0
        val maxV = item.maxAmount.to2point().toDoubleMy() * typeRate
        val minV = item.minAmount.to2point().toDoubleMy() * typeRate
        // The c > 0 guard means zero or empty input never shows a hint.
        if (c > 0 && c > maxV) {
            viewBinding.tvHint.visible()
            viewBinding.tvHint.text =
                "${xmlToString(R.string.投注金额不能高于)} ${MoneyShowUtils2.getShowMoney3(maxV)}"
        } else if (c > 0 && c < minV) {
            viewBinding.tvHint.visible()
            viewBinding.tvHint.text =
                "${xmlToString(R.string.投注金额不能低于)} ${MoneyShowUtils2.getShowMoney3(minV)}"
        } else {
            viewBinding.tvHint.gone()
        }
        // An out-of-range stake with an attached coupon shows a deduction of 0; otherwise the
        // normal coupon label is restored.
        if (viewBinding.tvHint.isVisible() && item.mTicketInfoBean != null) {
            viewBinding.tvTicket.text = "${xmlToString(R.string.抵扣)}  0"
        } else {
            checkTicket(viewBinding, item)
        }

    }
}
