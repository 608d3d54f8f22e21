/*
 * Dialog for entering an amount to transfer in, checked against the balance in AppBaseLiveData
 * before the caller is told. Set content and confirmCallback before the view is built, because
 * initView reads content only once. Confirm validates the input and, if it passes, dismisses the
 * dialog and hands the raw input text to confirmCallback. Cancel and close only dismiss it.
 */
package com.alnonia.module_member.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.toDoubleMy
import com.cv.impl.ext.toast
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogTransNoticeBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.coremodel.manager.CoinTypeManager

class TransInNoticeDialog : BaseBindFragmentDialog<DialogTransNoticeBinding>() {

    companion object {
        fun newInstance(outside: Boolean = true): TransInNoticeDialog {
            val fragment = TransInNoticeDialog()
            fragment.setCanTouchOutside(outside)
            return fragment
        }
    }

    var content: CharSequence? = null
    var contentColor: Int = Color.parseColor("#333333")
    /**
     * Receives the text exactly as typed, not the parsed number.
     */
    var confirmCallback: ((amount: String) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        viewBindingDialog.apply {
            tvCancel.pressEffectAlpha()
            tvConfirm.pressEffectAlpha()
            ivClose.pressEffectAlpha()
            tvCancel.click {
                dismissAllowingStateLoss()
            }
            tvConfirm.click {
                val input = etInput.text.toString()
                val balance = AppBaseLiveData.balanceLiveData.value ?: 0.0
                if (input.toDoubleMy() == 0.0) {
                    xmlToString(R.string.请输入金额).toast(root.context)
                } else if (balance < 1) {
                    xmlToString(rdc.live.xpj8160.R.string.余额不足).toast(root.context)
                } else if (input.toDoubleMy() > balance) {
                    xmlToString(rdc.live.xpj8160.R.string.余额不足).toast(root.context)
                } else {
                    dismissAllowingStateLoss()
                    confirmCallback?.invoke(input)
                }
            }
            ivClose.click {
                dismissAllowingStateLoss()
            }

            commAlertContent.text = content

            val balance = AppBaseLiveData.balanceLiveData.value ?: 0.0
            // The hint truncates the balance with toInt, so 12.9 shows as 12.
            etInput.hint = "${xmlToString(R.string.可转入)} ${balance.toInt()}"

            // Uses the default coin type when the LiveData holds nothing, so the rate line still
            // has a value.
            val tempCoin = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()
            tvCoin1.text = "${tempCoin.typeRate.delEnd0()}${tempCoin.name}"
            tvCoin2.text = "1 ${xmlToString(R.string.平台币9BX)}"

        }

    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "TransInNoticeDialog")
    }


}
