/*
 * A centered dialog lets the user follow a lottery bet from a chat room. initView fills the labels
 * from lotteryOrderBean and the current coin type, recomputes the total as the amount is typed,
 * and runs a one-second countdown to the bet's stop time. The caller creates it with newInstance
 * and sets lotteryOrderBean and mCallBack before showing it, since initView reads the order only
 * once. Pressing commit hands the typed amount and the coin type id to mCallBack, then dismisses
 * the dialog. onDestroyView cancels the timer that initView started.
 */
package com.alnonia.module_member.heartwater.dialog

import android.os.CountDownTimer
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.MyToastUtils
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogCpBetBinding
import java.math.BigDecimal
import java.math.RoundingMode
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.CoinUtils
import rdc.live.coremodel.datamodel.http.entities.hotob.LotteryOrderBean
import rdc.live.coremodel.manager.CoinTypeManager
import rdc.live.xpj8160.R

class ChatRoomCPBetDialog : BaseBindFragmentDialog<DialogCpBetBinding>() {

    /**
     * Receives the typed amount text and the coin type id, or an empty string when the id is null;
     * it is invoked only after the commit input check passes.
     */
    var mCallBack: ((String, String) -> Unit)? = null
    var lotteryOrderBean: LotteryOrderBean? = null
    /**
     * Created only when the stop time is still ahead, and kept so onDestroyView can cancel it.
     */
    var countDownTimer: CountDownTimer? = null

    /**
     * Splits ms into hours, minutes and seconds of the remainder, and zero-pads any value under
     * 10; 3,723,000 ms gives 1, 2 and 3 and shows "01:02:03". The first field is not capped, so
     * 360,000,000 ms shows "100:00:00".
     */
    fun showTime(ms: Long, textView: TextView){
        val day = ms / (1000 * 60 * 60)
        val hour = ms % (1000 * 60 * 60) / (1000 * 60)
        val min = ms % (1000 * 60 * 60) % (1000 * 60) / 1000
        val dayText = if (day < 10) "0${day}" else "$day"
        val hourText = if (hour < 10) "0${hour}" else "$hour"
        val minText = if (min < 10) "0${min}" else "$min"
        textView.text = "$dayText:$hourText:$minText"
    }

    override fun initView() {
        val btnCommit = viewBindingDialog.tvCommit
        btnCommit.pressEffectAlpha()

        val ivClose = viewBindingDialog.ivClose
        ivClose.pressEffectAlpha()
        ivClose.click {
            dismissAllowingStateLoss()
        }

        // Resolved once here, so the icons, the unit price and the commit callback all use this
        // value even if the live data changes later.
        val coinType = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()
        CoinUtils.loadIcon(viewBindingDialog.ivMoney, coinType)
        CoinUtils.loadIcon(viewBindingDialog.ivMoney1, coinType)
        CoinUtils.loadIcon(viewBindingDialog.ivMoney2, coinType)

        btnCommit.click {
            val inputAmount = viewBindingDialog.inputAmount
            // Rejects null, empty and the exact text "0" with a toast, and the dialog stays open.
            if (inputAmount.text == null || inputAmount.text.toString() == "" || inputAmount.text.toString() == "0"){
                MyToastUtils.showShort(com.cv.impl.R.string.请输入跟单金额)
                return@click
            }
            val money = inputAmount.text.toString()
            mCallBack?.invoke(money, coinType.id ?: "")
            dismissAllowingStateLoss()
        }

        viewBindingDialog.inputAmount.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // no-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s == null || s.isEmpty()){
                    viewBindingDialog.tvTotal.setText(" 0.000")
                }else{
                    val text = s.toString()
                    // The total is betsNum times the typed amount, rounded half-up to 3 places;
                    // betsNum 4 with "2.5" gives 10.000. Text that does not parse counts as zero,
                    // and a missing order counts as 0 bets.
                    val multiply = BigDecimal("${lotteryOrderBean?.betsNum ?: 0}").multiply(text.toBigDecimalOrNull() ?: BigDecimal.ZERO).setScale(3, RoundingMode.HALF_UP)
                    viewBindingDialog.tvTotal.setText(" $multiply")
                }
            }

        })

        lotteryOrderBean?.let {
            viewBindingDialog.tvTitle.text = it.lotteryName
            viewBindingDialog.tvClassName.text = it.betsContent
            val amount = BigDecimal(it.unitAmount ?: "0.00")
            // The unit price is unitAmount scaled by the coin's typeRate, so "2.00" at rate 7
            // shows 14.000; a null unitAmount is treated as "0.00".
            val result = amount.multiply(BigDecimal("${coinType.typeRate}")).setScale(3, RoundingMode.HALF_UP)
            viewBindingDialog.tvUnitPrice.text = "$result"
            viewBindingDialog.tvCount.text = "${it.betsNum}"
            viewBindingDialog.tvMoney.text = xmlToString(R.string.跟单) + xmlToString(com.cv.impl.R.string.每注)
            viewBindingDialog.textView7.text = xmlToString(R.string.截止时间) + ": "
            viewBindingDialog.tvTotal.text = " 0.000"
            // This can be negative when the stop time has passed, and in that case the else branch
            // below overwrites the text with 00:00:00.
            var ms = it.stopBetTime - System.currentTimeMillis()
            showTime(ms, viewBindingDialog.tvTime)
            viewBindingDialog.tvQihao.text = xmlToString(R.string.第) + it.issue + xmlToString(R.string.期)

            // 倒计时
            if (System.currentTimeMillis() < it.stopBetTime){
                // With a Long.MAX_VALUE duration the timer never reaches onFinish in practice. It
                // ends only through cancel, either when the stop time passes or in onDestroyView,
                // and each tick re-reads the clock instead of using millisUntilFinished.
                countDownTimer = object : CountDownTimer(Long.MAX_VALUE, 1000L){
                    override fun onTick(millisUntilFinished: Long) {
                        if (System.currentTimeMillis() < it.stopBetTime){
                            ms = it.stopBetTime - System.currentTimeMillis()
                            showTime(ms, viewBindingDialog.tvTime)
                        }else{
                            viewBindingDialog.tvTime.text = "00:00:00"
                            cancel()
                        }
                    }

                    override fun onFinish() {

                    }

                }
                countDownTimer?.start()
            }else{
                viewBindingDialog.tvTime.text = "00:00:00"
            }
        }
    }

    /**
     * Cancelling here stops the endless ticks from writing to tvTime after the view is destroyed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        countDownTimer?.apply {
            cancel()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "ChatRoomCPBetDialog")
    }

    companion object {
        /**
         * touchCancel defaults to false and goes to setCanTouchOutside; the dialog is centered,
         * full width and uses BottomDialogAnimation.
         */
        fun newInstance(touchCancel: Boolean = false): ChatRoomCPBetDialog {
            val dialog = ChatRoomCPBetDialog()
            dialog.setMGravity(Gravity.CENTER)
            dialog.setCanTouchOutside(touchCancel)
            dialog.setMAnimation(com.alnonia.module_member.R.style.BottomDialogAnimation)
            dialog.setMWidth(ViewGroup.LayoutParams.MATCH_PARENT)

            return dialog
        }
    }
}
