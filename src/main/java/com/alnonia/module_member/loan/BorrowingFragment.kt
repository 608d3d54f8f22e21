/*
 * Shows a borrowing screen that reads a maximum amount and a multiplier from the fragment
 * arguments, lets the user enter an amount capped at that maximum, and submits it through
 * LoanViewModel. On a 200 response it opens a NoticeDialog whose text and animation files depend
 * on the returned status. Both dialog buttons post a refresh event on LiveEventBus and finish the
 * host activity; the cancel button also opens LoanDetailsFragment for the order. Other responses
 * may show a centered toast. The companion's startFragment builds the argument Bundle and blocks
 * repeated launches.
 */
package com.alnonia.module_member.loan

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.MyToastUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentBorrowingBinding
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.loan.viewmodel.LoanViewModel
import rdc.live.common.ext.click

class BorrowingFragment : CommBindFragment<FragmentBorrowingBinding>() {
    private val viewModel: LoanViewModel by lazy(LazyThreadSafetyMode.NONE) {
        ViewModelProvider(this).get(LoanViewModel::class.java)
    }
    /**
     * Upper limit for the input; initCenterView replaces it with the "amount" argument, which
     * leaves it null if that key is missing.
     */
    var borrowAmount: String? = "0"
    private var multiplicative: Int? = 0
    override fun initCenterView() {
        // These keys match the ones that startFragment writes into the Bundle.
        borrowAmount = arguments?.getString("amount")
        multiplicative = arguments?.getInt("multiplicative", 0)
        viewBinding.multipleView.text = "$multiplicative" + "倍打码"
        viewBinding.toolbarView.apply {
            titleName.text = "马上借款"
            ivBack.click {
                requireActivity().finish()
            }
        }

        viewBinding.limitView.text = borrowAmount
        viewBinding.amountView.hint = "可借$borrowAmount"
        viewBinding.allView.click {
            viewBinding.amountView.setText(borrowAmount)
        }
        viewBinding.amountView.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Edits made inside this method fire the watcher again, so each correction is checked
            // once more. The confirm button stays enabled only while the text is not blank.
            override fun afterTextChanged(s: Editable?) {
                // A leading zero is removed one character at a time, so "05" becomes "5".
                if (s != null && s.isNotEmpty() && s[0] == '0') {
                    //防止输入0开头的数字
                    s.delete(0, 1)
                } else if (s != null && s.isNotEmpty()) {
                    // With a cap of "500", typing "800" resets the text to "500" and moves the
                    // cursor to position 3. Text that can't be parsed as an Int, such as
                    // "99999999999", also falls back to the cap.
                    try {
                        if (s.toString().toInt() > borrowAmount!!.toInt()) {
                            viewBinding.amountView.setText(borrowAmount)
                            viewBinding.amountView.setSelection(borrowAmount!!.length)
                        }
                    } catch (e: NumberFormatException) {
                        viewBinding.amountView.setText(borrowAmount)
                        viewBinding.amountView.setSelection(borrowAmount!!.length)
                    }
                }
                //禁用为null或空字符，启用相反
                viewBinding.confirmView.isEnabled = !(s.isNullOrBlank())
            }
        })
        viewBinding.confirmView.click {
            showLoadingDialog()
            val amount = viewBinding.amountView.text.toString()
            // Each click starts a new observation owned by this fragment, and every result it
            // emits hides the loading dialog.
            viewModel.borrowing(amount).observe(this@BorrowingFragment) {
                hideLoadingDialog()
                if (it.code == 200) {
                    showDialog(amount, it.data!!.status, it.data!!.orderNo!!)
                } else {
                    if (!it.msg.isNullOrBlank() && AppUtils.isAppForeground()) {
                        // The message is skipped when it equals "null" in any case, contains
                        // "cancelled", or contains the literal substring "[0-9a-fA-F]", because
                        // String.contains matches plain text, not a pattern.
                        if (it.msg.toString().lowercase() != "null" && !it.msg.toString().contains("cancelled") && !it.msg.toString().contains(
                                "[0-9a-fA-F]"
                            )
                        ) {
                            // Cancelling any toast still on screen keeps repeated failures from
                            // stacking toasts.
                            MyToastUtils.cancel()
                            MyToastUtils.make().setGravity(
                                Gravity.CENTER, 0, 0
                            )
                                .show(it.msg)
                        }
                    }
                }
            }
        }
    }

    override fun lazyInit() {

    }

    private fun showDialog(
        amount: String,
        status: Int,
        orderNo: String
    ) {
        // Status 0 means under review, 1 means approved and paid out, and any other value means
        // rejected.
        val message = when (status) {
            0 -> "您借款的${amount}元在审核中，请耐心等待"
            1 -> "您借款的${amount}元已审核通过，并到账"
            else -> "很遗憾！您借款的${amount}元, 已被拒绝"
        }
        val noticeDialog = NoticeDialog.newInstance()
        noticeDialog.title = R.string.温馨提示.xmlToString()
        noticeDialog.content = message
        // Only status 1 uses the success animation files; every other status uses the notice ones.
        noticeDialog.jsonName1 = if (status == 1) "success_no_loop.json" else "notice_no_loop.json"
        noticeDialog.jsonName2 = if (status == 1) "success_loop.json" else "notice_loop.json"
        noticeDialog.showCancel = true
        noticeDialog.cancelText = "查看详情"
        noticeDialog.confirmText = R.string.我知道了.xmlToString()
        noticeDialog.confirmCallback = {
            LiveEventBus.get<String>("EVENT_REFRESH").post("refresh")
            noticeDialog.requireActivity().finish()
        }
        noticeDialog.cancelCallback = {
            LiveEventBus.get<String>("EVENT_REFRESH").post("refresh")
            LoanDetailsFragment.startFragment(noticeDialog.context, orderNo, 1)
            noticeDialog.requireActivity().finish()
        }
        noticeDialog.mGravity = Gravity.CENTER
        // The dialog is 7/9 of the screen width, so a 1080 px wide screen gives 840 px.
        noticeDialog.mWidth = (ScreenUtils.getScreenWidth() * 0.7777778f).toInt()
        noticeDialog.canTouchOutside = false
        // With isCancelable false, the back key can't dismiss the dialog, so the user has to pick
        // one of its two buttons.
        noticeDialog.isCancelable = false
        noticeDialog.show(childFragmentManager)
    }

    companion object {
        /**
         * This field lives in the companion, so every launch in the process shares one timestamp.
         */
        private var lastClickTime: Long = 0
        fun startFragment(context: Context?, amount: String, multiplicative: Int) {
            val topActivity = ActivityUtils.getTopActivity()
            // Nothing opens if the top activity is already showing this fragment.
            if (topActivity is FragmentParentActivity && topActivity.mFragmentName == BorrowingFragment::class.java.name) {
                return
            }
            // Calls made less than 2000 ms apart are dropped, so a second tap 1500 ms after the
            // first does nothing.
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return
            }
            lastClickTime = System.currentTimeMillis()
            val startFragment = FragmentParentActivity.Companion
            Bundle().also {
                it.putString("amount", amount)
                it.putInt("multiplicative", multiplicative)
                startFragment.startFragment(context, BorrowingFragment::class.java, it)
            }
        }
    }
}
