/*
 * Shows report reasons for one chat message as a list, plus a blacklist toggle that starts
 * selected. Tapping any list entry dismisses the dialog; for entries that are not the cancel
 * entry, confirmCallback first gets the chat bean and the toggle's current selected state. The
 * toggle's selected flag is the only state it keeps, and the icon image is swapped to match it on
 * every change.
 */
package com.alnonia.module_member.dialog

import android.annotation.SuppressLint
import androidx.fragment.app.FragmentManager
import com.cv.impl.R
import com.cv.impl.ext.xmlToString
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.databinding.DialogReportBinding
import com.alnonia.module_member.item.chat.ReportItem
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.coremodel.datamodel.http.chat.ObChatBean
import rdc.live.coremodel.datamodel.http.chat.ReportBean

class ReportDialog : BaseBindFragmentDialog<DialogReportBinding>() {

    companion object {
        fun newInstance(chatBean: ObChatBean) = ReportDialog().apply {
            mChatBean = chatBean
        }
    }

    /**
     * Set by newInstance; if it is null, the callback receives null and the user name in the
     * heading is empty.
     */
    var mChatBean: ObChatBean? = null

    private val multiAdapter = MultiTypeAdapter()
    var confirmCallback: ((ObChatBean?, Boolean) -> Unit)? = null

    @SuppressLint("SetTextI18n")
    override fun initView() {

        // The item click hands back the tapped ReportBean, and only the entry built with isCancel
        // true skips the callback.
        multiAdapter.register(ReportBean::class.java, ReportItem {
            if (!it.isCancel) {
                confirmCallback?.invoke(mChatBean, viewBindingDialog.ivAddBlacklist.isSelected)
            }
            dismissAllowingStateLoss()
        })
        // Three reasons with ids 0, 1 and 2, then a cancel entry with id 999; every entry carries
        // the same chat bean.
        val list = ArrayList<ReportBean>()
        list.add(ReportBean(xmlToString(R.string.滥发广告), 0, false, mChatBean))
        list.add(ReportBean(xmlToString(R.string.色情暴力), 1, false, mChatBean))
        list.add(ReportBean(xmlToString(R.string.恶意刷屏), 2, false, mChatBean))
        list.add(ReportBean(xmlToString(R.string.取消), 999, true, mChatBean))
        multiAdapter.items = list
        viewBindingDialog.recycler.adapter = multiAdapter

        // The heading joins the report text, a space, the user name and the reason text; with a
        // null name it is just the report text, a space, then the reason text.
        viewBindingDialog.tvName.text = xmlToString(R.string.举报) + " " + (mChatBean?.msgUserName ?: "") + (xmlToString(R.string.原因))

        // Selected is paired with the red icon here, so the initial image agrees with the value
        // the confirm path reads.
        viewBindingDialog.ivAddBlacklist.isSelected = true
        viewBindingDialog.ivAddBlacklist.setImageResource(com.alnonia.module_member.R.drawable.icon_chat_report_red)
        viewBindingDialog.ivAddBlacklist.click {
            // Each tap flips the flag: red means selected and gray means unselected.
            if (it.isSelected) {
                it.isSelected = false
                viewBindingDialog.ivAddBlacklist.setImageResource(com.alnonia.module_member.R.drawable.icon_chat_report_gray)
            } else {
                it.isSelected = true
                viewBindingDialog.ivAddBlacklist.setImageResource(com.alnonia.module_member.R.drawable.icon_chat_report_red)
            }
        }
        viewBindingDialog.tvAddBlacklist.click {
            // Tapping the label is routed through the icon's own click handler, so both share one
            // toggle path.
            viewBindingDialog.ivAddBlacklist.performClick()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "ReportDialog")
    }

}
