/*
 * Hosts the animal lottery page. lazyInit wires the back button, the title and the web view, then
 * opens the bet tab. selTab switches tabs by toggling the selected states and the container
 * visibility. The chat and today children are created at most once each, the first time their tab
 * is shown; later switches only show or hide them.
 */
package com.alnonia.module_member.buycp

import android.content.Context
import android.os.Bundle
import com.alnonia.module_member.R
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.Fr2025CpAnimalBinding
import com.cv.impl.bean.MyConfigBean
import rdc.live.common.ext.click
import rdc.live.common.ext.visibleGone

/**
 * The animal lottery's (动物会) page: its draw in the web view and the bet / chat / today's bets tabs. The chat tab
 * lists the lottery chat rooms ([CpChatRoomListFragment], which pads its list inside this page), the today tab the
 * lottery's bets of today ([TodayOrderFragment]).
 */
class CPAnimalFragment : CommBindFragment<Fr2025CpAnimalBinding>() {

    /**
     * Read from the arguments on each access. requireArguments throws when the fragment has no
     * arguments, and a missing id becomes an empty string.
     */
    private val mCpId get() = requireArguments().getString(CPBaseFragment.KEY_ID).orEmpty()

    override fun lazyInit() {
        viewBinding.ivBack.click { mActivity.finish() }
        viewBinding.tvTitle.setText(R.string.动物会)
        viewBinding.webView.loadUrl(MyConfigBean().getAnimalUrlNormal(mCpId))
        viewBinding.tvTabBet.click { selTab(1) }
        viewBinding.tvTabChat.click { selTab(2) }
        viewBinding.tvTabOrder.click { selTab(3) }
        selTab(1)
    }

    /** Shows the tab's content: 1 bet, 2 chat, 3 today's bets. */
    private fun selTab(index: Int) = viewBinding.run {
        tvTabBet.isSelected = index == 1
        tvTabChat.isSelected = index == 2
        tvTabOrder.isSelected = index == 3
        clBetParent.visibleGone(index == 1)
        containerChat.visibleGone(index == 2)
        containerToday.visibleGone(index == 3)
        // A child is added only when its container holds none, so repeated taps reuse the first
        // instance. The today child receives the container's height at that moment.
        val fragment = when {
            index == 2 && childFragmentManager.findFragmentById(containerChat.id) == null -> CpChatRoomListFragment()
            index == 3 && childFragmentManager.findFragmentById(containerToday.id) == null ->
                TodayOrderFragment.newInstance(mCpId, containerToday.height)
            else -> null
        }
        fragment?.let {
            // commitNow attaches the child synchronously, so findFragmentById already sees it on
            // the next tap.
            childFragmentManager.beginTransaction().add(if (index == 2) containerChat.id else containerToday.id, it)
                .commitNow()
        }
    }

    companion object {
        /** Opens animal lottery [lotteryId]'s page. */
        fun startFragment(context: Context?, lotteryId: String) {
            FragmentParentActivity.startFragment(context, CPAnimalFragment::class.java,
                Bundle().apply { putString(CPBaseFragment.KEY_ID, lotteryId) })
        }
    }
}
