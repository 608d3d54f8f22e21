/*
 * Pages through a list of notices, showing each one's title and HTML content, with previous and
 * next buttons. On dismissal, it can record the notices' ids as not to be shown today. Callers
 * must fill mListData before initView runs, because initView shows position 0 once.
 * mCurrentPosition holds the shown index, and checkBeforeAfter keeps both buttons' enabled state
 * in step with it after each move.
 */
package com.alnonia.module_member.dialog

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ResourceUtils
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.DialogHomeNitoce2Binding
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.MMkvUtils
import rdc.live.coremodel.datamodel.http.entities.member.Notice

class HomeNoticeDialog : BaseBindFragmentDialog<DialogHomeNitoce2Binding>() {

    companion object {
        fun newInstance(canTouchOutside: Boolean = true): HomeNoticeDialog {
            val d = HomeNoticeDialog()
            d.canTouchOutside = canTouchOutside
            return d
        }
    }

    var mListData: MutableList<Notice.Data> = mutableListOf()
    private var mCurrentPosition = 0

    private fun checkBeforeAfter() {
        // A button is enabled only when a neighbour exists; for example, with 3 notices at
        // position 2, tvAfter is disabled because 2 < 2 fails.
        viewBindingDialog.tvBefore.isEnabled = mCurrentPosition > 0
        viewBindingDialog.tvAfter.isEnabled = mCurrentPosition < mListData.size - 1
    }

    private fun showByPosition(position: Int) {
        // An out-of-range position, including any position on an empty list, returns without
        // changing mCurrentPosition or the view.
        if (position < 0 || position > mListData.size - 1) {
            return
        }

        mCurrentPosition = position
        val it = mListData[position]
        viewBindingDialog.run {
            tvTitle.text = it.title
            webContent.loadHtml(it.content ?: "")
        }
        checkBeforeAfter()
    }

    override fun initView() {
        viewBindingDialog.run {
            tvClose.pressEffectAlpha()
            tvBefore.pressEffectAlpha()
            tvAfter.pressEffectAlpha()
            tvNoShow.pressEffectAlpha()
            tvClose.click {
                dismissAllowingStateLoss()
            }

            // Each tap flips the selected state and swaps the icon to match; onDismiss reads this
            // state.
            tvNoShow.click { view ->
                view.isSelected = !view.isSelected

                if (view.isSelected) {
                    viewBindingDialog.tvNoShow.setCompoundDrawablesWithIntrinsicBounds(
                        ResourceUtils.getDrawable(R.drawable.icon_today_no_show_dialog),
                        null, null, null
                    )
                } else {
                    viewBindingDialog.tvNoShow.setCompoundDrawablesWithIntrinsicBounds(
                        ResourceUtils.getDrawable(R.drawable.icon_today_show_dialog),
                        null, null, null
                    )
                }
            }


            tvBefore.click {
                if (mCurrentPosition > 0) {
                    showByPosition(mCurrentPosition - 1)
                }
            }

            tvAfter.click {
                if (mCurrentPosition < mListData.size - 1) {
                    showByPosition(mCurrentPosition + 1)
                }
            }
        }
        // With an empty list nothing is shown, and both buttons keep their layout state.
        showByPosition(0)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        viewBindingDialog.run {
            if (tvNoShow.isSelected) {
                // The ids of all notices are saved, not just the ones viewed, and notices whose id
                // is null are dropped.
                MMkvUtils.setTodayNoShowHtmlIds(mListData.mapNotNull {
                    return@mapNotNull it.id
                }.toList())
            }
        }
    }

    fun show(fragmentManager: FragmentManager) {
        show(fragmentManager, "HomeNoticeDialog")
    }
}
