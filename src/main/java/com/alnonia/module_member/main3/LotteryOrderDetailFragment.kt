/*
 * Shows one bet record passed in as JSON. startFragment serialises the BetRecordBean with Gson
 * into the arguments under KEY_BEAN. lazyInit parses it back and fills the text views.
 */
package com.alnonia.module_member.main3

import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentLotteryOrderDetailBinding
import com.google.gson.Gson
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean

/** A lottery bet's detail: its order number, lottery, issue, content at its odds, amount and win. */
class LotteryOrderDetailFragment : CommBindFragment<FragmentLotteryOrderDetailBinding>() {
    override fun lazyInit() {
        // A missing argument makes Gson return null, so the page returns with its views unfilled.
        val bean = Gson().fromJson(arguments?.getString(KEY_BEAN), BetRecordBean::class.java) ?: return
        viewBinding.tvOrderNo.text = bean.orderNo
        // orEmpty keeps a null field from printing as "null"; the order number, amount and win are
        // assigned without that guard.
        viewBinding.tvName.text = "${bean.lotteryName.orEmpty()} ${bean.issue.orEmpty()}"
        viewBinding.tvContent.text = "${bean.playClassName.orEmpty()} ${bean.betsContent.orEmpty()} @${bean.odds.orEmpty()}"
        viewBinding.tvAmount.text = bean.amount
        viewBinding.tvWin.text = bean.winAmount
    }

    companion object {
        private const val KEY_BEAN = "bean"

        fun startFragment(context: Context?, bean: BetRecordBean) {
            // The bean travels as a string, so it needs no Parcelable or Serializable form.
            FragmentParentActivity.startFragment(context, LotteryOrderDetailFragment::class.java,
                Bundle().apply { putString(KEY_BEAN, Gson().toJson(bean)) })
        }
    }
}
