/*
 * A dialog that shows the details of a coupon ticket set in mTicketInfo: its usable scope and a
 * hint chosen by coupon type. mTicketInfo must be assigned before the dialog's views are
 * initialised, or both fields keep their layout text. The confirm button closes the dialog and
 * ignores repeat taps. newInstance controls whether touching outside dismisses it.
 */
package com.alnonia.module_member.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.bean.TicketInfoBean
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.databinding.DialogTicketInfoBinding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.pressEffectAlpha

class TicketInfoDialog : BaseBindFragmentDialog<DialogTicketInfoBinding>() {
    var mTicketInfo: TicketInfoBean? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        viewBindingDialog.commAlertConfirm.apply {
            pressEffectAlpha()
            // Ignore repeated clicks within 600 ms
            setOnClickListener {
                // The last accepted click time is kept in a view tag. A tap counts only on the
                // first press or more than 600 ms after the last accepted one, e.g. a tap 400 ms
                // later is ignored.
                if (it.getTag(R.id.id_tag_click) == null ||
                    (System.currentTimeMillis() - it.getTag(R.id.id_tag_click).toString()
                        .toLong() > 600)
                ) {
                    it.setTag(R.id.id_tag_click, System.currentTimeMillis())
                    dismissAllowingStateLoss()
                }
            }
        }

        mTicketInfo?.let {
            // A blank or "0" scope shows the unrestricted label. Any other scope shows
            // couponScopeName.
            viewBindingDialog.tv1.text =
                if (it.couponScope.isNullOrBlank() || it.couponScope == "0") R.string.无限制.xmlToString() else it.couponScopeName
            // A null or unlisted coupon type leaves tvHint1 as it was.
            it.couponType?.let { type ->
                when (type) {
                    //彩票
                    "0" -> viewBindingDialog.tvHint1.text =
                        R.string.彩票游戏2.xmlToString()
                    //体育赛事
                    "1" -> viewBindingDialog.tvHint1.text =
                        R.string.体育游戏2.xmlToString()
                    //房间
                    "2" -> viewBindingDialog.tvHint1.text =
                        "" + R.string.直播间2.xmlToString() + "："
                }
            }
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Shows the dialog under a fixed fragment tag.
        show(fragmentManager, "TicketInfoDialog")
    }

    companion object {
        fun newInstance(outside: Boolean = true): TicketInfoDialog {
            return TicketInfoDialog().apply {
                setCanTouchOutside(outside)
            }
        }
    }
}
