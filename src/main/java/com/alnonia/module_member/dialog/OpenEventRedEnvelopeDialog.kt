/*
 * Shows a dialog for one event with its title and HTML content, a close button, a button that
 * opens the event's detail page, and a toggle to stop the event from appearing again. The event
 * must be set through newInstance before the dialog is shown, since initView reads it to fill and
 * wire the views. Whether the toggle is selected is checked only in onDismiss, and if so the event
 * id is stored through MMkvUtils as either a daily or a one-time suppression.
 */
package com.alnonia.module_member.dialog

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ResourceUtils
import com.cv.impl.ext.toHtml
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.EventBean
import com.alnonia.module_member.databinding.DialogEventRedEnvelopeBinding
import com.alnonia.module_member.user.EventDetailFragment
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.MMkvUtils

class OpenEventRedEnvelopeDialog :
    BaseBindFragmentDialog<DialogEventRedEnvelopeBinding>() {
    /**
     * Stays null unless set by newInstance; when null, initView leaves every view unfilled and
     * unwired.
     */
    var mEventBean: EventBean? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {
        mEventBean?.run {
            viewBindingDialog.tvTitle.text = this.activityTitle
            // A null activityContent shows an empty string instead of the text "null".
            viewBindingDialog.tvContent.text =
                this.activityContent?.toHtml()
                    ?: ""

            viewBindingDialog.ivClose.pressEffectAlpha()
            viewBindingDialog.ivClose.click {
                dismissAllowingStateLoss()
            }
            viewBindingDialog.tvSubmit.click {

                // Inside run, this is the EventBean itself, so the whole event goes to the detail
                // page.
                EventDetailFragment.startFragment(
                    viewBindingDialog.root.context,
                    this
                )
                dismissAllowingStateLoss()
            }
            viewBindingDialog.tvNoShow.click {
                // Selection is the only record of the choice; onDismiss reads it later to decide
                // whether to write anything.
                it.isSelected = !it.isSelected
                var drawableNoShow =
                    ResourceUtils.getDrawable(R.drawable.icon_today_show_dialog)
                // A fresh drawable is loaded on each click and tinted white when selected or grey
                // (#999999) when not, then set as the left compound drawable.
                if (it.isSelected) {
                    drawableNoShow.setTint(Color.parseColor("#ffffff"))
                    viewBindingDialog.tvNoShow.setCompoundDrawablesWithIntrinsicBounds(
                        drawableNoShow,
                        null,
                        null,
                        null
                    )
                } else {
                    drawableNoShow.setTint(Color.parseColor("#999999"))
                    viewBindingDialog.tvNoShow.setCompoundDrawablesWithIntrinsicBounds(
                        drawableNoShow,
                        null,
                        null,
                        null
                    )
                }
            }

            // Starts every showing unselected with the grey icon, so suppression needs an explicit
            // tap.
            viewBindingDialog.tvNoShow.isSelected = false
            var drawableNoShow = ResourceUtils.getDrawable(R.drawable.icon_today_show_dialog)
            drawableNoShow.setTint(Color.parseColor("#999999"))
            viewBindingDialog.tvNoShow.setCompoundDrawablesWithIntrinsicBounds(
                drawableNoShow,
                null,
                null,
                null
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        //如果点击过不在提示的按钮，在弹窗销毁时进行写入mmkv
        if (viewBindingDialog.tvNoShow.isSelected) {
            mEventBean?.run {
                // activityTimeType "2" suppresses the event for the day; any other value,
                // including null, suppresses it once. A null id is stored as an empty string.
                when (this.activityTimeType) {
                    //每日提示一次
                    "2" -> MMkvUtils.setEveryDayNoShowEventId(this.id ?: "", true)
                    //仅提示一次
                    else -> MMkvUtils.set1TimeNoShowEventId(this.id ?: "", true)
                }
            }
        }
    }

    companion object {
        /**
         * Creates the dialog and assigns the event before it is shown.
         */
        fun newInstance
                    (eventBean:EventBean
        ): OpenEventRedEnvelopeDialog {
            return OpenEventRedEnvelopeDialog()
                .apply {
                    mEventBean = eventBean
            }
        }
    }

    /**
     * Shows with a fixed tag, so every instance uses the same fragment tag.
     */
    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "OpenEventRedEnvelopeDialog")
    }
}
