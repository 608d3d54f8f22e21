/*
 * Binds one recharge-history record to a list row whose views come from
 * ItemTransDetailRechargeBinding. The row is built by a single fillData pass. It first resets
 * views a reused holder may have changed, then chooses the status icon, title and colours from the
 * status code. Next it fills coin, order, method, rate, amount, time and remark fields, and hides
 * rows whose values are blank. Caller callbacks fire on row taps and customer-service taps. Shared
 * state comes from AppLiveData.serviceLiveData and CoinTypeManager.mCoinTypeList.
 */
package com.alnonia.module_member.item

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import com.blankj.utilcode.util.ClipboardUtils
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.alnonia.module_member.R
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.bean.net.TransHistoryRechargeBean
import com.alnonia.module_member.databinding.ItemTransDetailRechargeBinding
import com.alnonia.module_member.utils.DateUtil
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.gone
import rdc.live.common.ext.invisible
import rdc.live.common.ext.visible
import rdc.live.common.ext.visibleGone
import rdc.live.common.util.CoinUtils
import rdc.live.coremodel.datamodel.http.entities.member.AddressBean
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.manager.CoinTypeManager

/**
 * isShowBut is a nullable tri-state that is only compared with true or false. So null hides both
 * sendView and tvCustomerService.
 */
class TransRechargeItem(
    private val isShowBut: Boolean? = false,
    val onClickItem: ((data: TransHistoryRechargeBean) -> Unit)? = null,
    val onClickCustomerService: ((data: TransHistoryRechargeBean) -> Unit)? = null,
) : BaseBindItemView<TransHistoryRechargeBean, ItemTransDetailRechargeBinding>() {

    /**
     * The steps run in order because the remark fallback near the end reads the tvTitle text set
     * by the status branch.
     */
    @SuppressLint("SetTextI18n")
    override fun fillData(item: TransHistoryRechargeBean, holder: BaseViewHolder<ItemTransDetailRechargeBinding>) {

        // sendView shows only when isShowBut is exactly true; false or null gives GONE.
        holder.viewBinding.sendView.setVisibility(if(isShowBut == true) View.VISIBLE else View.GONE)

        // The top divider is hidden only for the row at layout position 0.
        holder.viewBinding.vLineTop.visibleGone(holder.layoutPosition != 0)

        // These resets are needed because the status branches below change only some of these
        // views. Without them, a holder last bound to a pending record would keep flStatus, the
        // click listener or the customer-service link.
        holder.viewBinding.ivStatus.visible()
        holder.viewBinding.flStatus.invisible()
        holder.viewBinding.tvCustomerService.gone()
        holder.viewBinding.root.setOnClickListener(null)

        // A null status becomes "" and falls into the else branch. It then shows the progress view
        // and the R.string.审核中 title.
        when(item.status ?: ""){
            "0000","3333" -> {
                holder.viewBinding.ivStatus.setImageResource(R.drawable.icon_trans_suc)
                holder.viewBinding.tvTitle.setTextColor(Color.parseColor("#333333"))
                holder.viewBinding.tvMoneyTitle.setTextColor(Color.parseColor("#333333"))
                when(item.status){
                    "0000" -> holder.viewBinding.tvTitle.setText(R.string.充值成功.xmlToString())
                    "3333" -> holder.viewBinding.tvTitle.setText(R.string.审核成功.xmlToString())
                    else -> holder.viewBinding.tvTitle.setText(R.string.充值成功.xmlToString())
                }

            }
            "2222","4444","6666" -> {
                holder.viewBinding.ivStatus.setImageResource(R.drawable.icon_trans_fail)
                holder.viewBinding.tvTitle.setTextColor(Color.parseColor("#c62430"))
                holder.viewBinding.tvMoneyTitle.setTextColor(Color.parseColor("#c62430"))
                when(item.status){
                    "6666" -> holder.viewBinding.tvTitle.setText(R.string.取消订单.xmlToString())
                    else -> holder.viewBinding.tvTitle.setText(R.string.充值失败.xmlToString())
                }

            }
            else -> {
                // Only records in this branch make the whole row clickable. The other branches
                // keep the null listener set above.
                holder.viewBinding.root.click {
                    onClickItem?.invoke(item)
                }
                holder.viewBinding.ivStatus.invisible()
                holder.viewBinding.flStatus.visible()
                // The progress text and level are fixed values passed for every record in this
                // branch, not taken from the item.
                holder.viewBinding.tvStatus.setText("10")
                holder.viewBinding.rlvStatus.setLevel(100, 1000, 4.dp2px() * 1f, Color.parseColor("#eeeeee"), Color.parseColor("#80b100"))
                holder.viewBinding.tvTitle.setTextColor(Color.parseColor("#999999"))
                holder.viewBinding.tvMoneyTitle.setTextColor(Color.parseColor("#999999"))
                when(item.status){
                    "1111" -> holder.viewBinding.tvTitle.setText(R.string.审核中.xmlToString())
                    "5555" -> holder.viewBinding.tvTitle.setText("申请中")
                    else -> holder.viewBinding.tvTitle.setText(R.string.审核中.xmlToString())
                }
            }
        }
        // The customer-service link is considered only for status "1111" when the service bean's
        // serviceShow is "1". A null LiveData value leaves the link hidden.
        if(item.status == "1111"){
            val bean = (AppLiveData.serviceLiveData.value as AddressBean?)
            if(bean?.serviceShow == "1"){
                // This mirrors sendView. The link shows only when isShowBut is exactly false, so
                // the two controls are never visible together.
                holder.viewBinding.tvCustomerService.setVisibility(if(isShowBut == false) View.VISIBLE else View.GONE)
                holder.viewBinding.tvCustomerService.click {
                    onClickCustomerService?.invoke(item)
                }
            }

        }

        // The coin entry is matched by id against rateType. If there is no match, the icon is
        // hidden rather than left showing another row's coin.
        val coinBean = CoinTypeManager.mCoinTypeList.find { it.id == item.rateType }
        if(coinBean != null){
            holder.viewBinding.ivCoin.visible()
            CoinUtils.loadIcon(holder.viewBinding.ivCoin, coinBean)
        }else{
            holder.viewBinding.ivCoin.gone()
        }
        holder.viewBinding.tvMoneyTitle.setText(item.exchangeAmount ?: "")
        holder.viewBinding.tvContent1.setText(item.orderNo ?: "")
        // Tapping the order number copies it, or "" when it is null, and shows the R.string.复制成功
        // toast.
        holder.viewBinding.tvContent1.click {
            ClipboardUtils.copyText(item.orderNo ?: "")
            R.string.复制成功.xmlToast()
        }


        holder.viewBinding.sendView.click {
            onClickCustomerService?.invoke(item)
        }

        // A null type counts as "1". Type "1" and any unlisted type both label by type2. For
        // example, type2 "3" yields R.string.银行卡汇款 and R.string.ATM现金入账 joined by "-". An unknown
        // type2 yields R.string.银行卡汇款 alone.
        holder.viewBinding.tvContent21.setText(
            when(item.type ?: "1"){
                "0" -> R.string.USDT转账.xmlToString()
                "2" -> R.string.第三方支付.xmlToString()
                "1" -> {
                    when(item.type2 ?: ""){
                        "1" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.网银转账.xmlToString()
                        "2" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.ATM自动柜员机.xmlToString()
                        "3" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.ATM现金入账.xmlToString()
                        "4" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.银行柜台.xmlToString()
                        "5" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.其他.xmlToString()
                        else -> R.string.银行卡汇款.xmlToString()
                    }
                }
                else -> {
                    when(item.type2 ?: ""){
                        "1" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.网银转账.xmlToString()
                        "2" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.ATM自动柜员机.xmlToString()
                        "3" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.ATM现金入账.xmlToString()
                        "4" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.银行柜台.xmlToString()
                        "5" -> R.string.银行卡汇款.xmlToString() + "-" + R.string.其他.xmlToString()
                        else -> R.string.银行卡汇款.xmlToString()
                    }
                }
            }
        )
        holder.viewBinding.tvContent22.gone()

        val coinName = CoinTypeManager.mCoinTypeList.find { it.id == item.rateType}?.name ?: ""
        // With a coin name "ABC" and rate "7.1" this shows "ABC 7.1"; with no matching coin it
        // shows only the rate. A null rate would interpolate as "null", but the next lines hide
        // the view in that case.
        holder.viewBinding.tvContent4.text = if(coinName.isNotBlank())  "$coinName ${item.exchangeRate}" else (item.exchangeRate ?: "")

        holder.viewBinding.tvHint4.visibleGone(!item.exchangeRate.isNullOrBlank())
        holder.viewBinding.tvContent4.visibleGone(!item.exchangeRate.isNullOrBlank())

        // As with the rate, a null amount only builds a hidden string, because of the visibility
        // check below.
        holder.viewBinding.tvContent5.text = AppConfig.APP_COIN_PREFIX + " " + item.amount

        holder.viewBinding.tvHint5.visibleGone(!item.amount.isNullOrBlank())
        holder.viewBinding.tvContent5.visibleGone(!item.amount.isNullOrBlank())

        holder.viewBinding.tvContent6.setText(DateUtil.formatUTC(item.createTime,DateUtil.formatOverallSeven()))
        holder.viewBinding.tvContent7.setText(
            if(!item.remark.isNullOrBlank()){
                item.remark
            }else{
                // This compares the title text already set above. It picks the literal "无" only
                // when abpayRecord is present and the title equals R.string.审核中; otherwise it uses
                // R.string.无.
                if(!item.abpayRecord.isNullOrBlank() && holder.viewBinding.tvTitle.text.toString() == R.string.审核中.xmlToString()){ "无" } else R.string.无.xmlToString()
            }
        )
        // A present remark is drawn bold in the same red used for failed titles; otherwise it is
        // normal weight in #333333.
        holder.viewBinding.tvContent7.setTextColor(
            if(!item.remark.isNullOrBlank()){
                Color.parseColor("#c62430")
            }else{
                Color.parseColor("#333333")
            }
        )
        holder.viewBinding.tvContent7.setTypeface(
            if(!item.remark.isNullOrBlank()){
                Typeface.defaultFromStyle(Typeface.BOLD)
            }else{
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        )

        // The bonus row is shown only when giveAmount converts to a positive number. For example,
        // "5" becomes 5.0 and shows as the coin prefix followed by "5".
        val receive = item.giveAmount.toDoubleMy()
        holder.viewBinding.tvHint5x.visibleGone(receive > 0)
        holder.viewBinding.tvContent5x.visibleGone(receive > 0)

        if(receive > 0){
            holder.viewBinding.tvContent5x.setText(AppConfig.APP_COIN_PREFIX + " " +  (item.giveAmount ?: ""))
        }
    }
}
