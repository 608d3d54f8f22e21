/*
 * Hosts the lottery screens as five bottom tabs and swaps them inside one container. The launch
 * intent picks the first tab, and an event bus can switch tabs later. Each switch goes through
 * changeTab. It marks the tab selected, hides the old fragment and limits its lifecycle to
 * STARTED, then adds or shows the new one and sets it back to RESUMED. The order of mFragments
 * must match the tab views: position 0 is a placeholder, and positions 1 to 4 are the lottery
 * pages.
 */
package com.alnonia.module_member.lottery

import android.content.Context
import android.content.Intent
import androidx.annotation.IntRange
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.FragmentUtils
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.databinding.ActivityLotteryMainBinding
import com.alnonia.module_member.lottery.fragment.LotteryHistoryFragment
import com.alnonia.module_member.lottery.fragment.LotteryHomeFragment
import com.alnonia.module_member.lottery.fragment.LotteryMineFragment
import com.alnonia.module_member.lottery.fragment.LotteryOpenFragment
import com.alnonia.module_member.main2.fragment.EmptyFragment
import com.alnonia.module_member.main3.MainActivity3
import rdc.live.common.ext.click
import rdc.live.common.live.MyObserver

class LotteryMainActivity : CommBindActivity<ActivityLotteryMainBinding>() {

    companion object {
        private const val INTENT_KEY_INDEX = "INTENT_KEY_INDEX"
        private const val INTENT_KEY_SERIES_TAG = "INTENT_KEY_SERIES_TAG"

        /**
         * index: 1-4 页面
         */
        fun startActivity(context: Context, @IntRange(from = 1, to = 4) index: Int = 1, seriesTag: String = "") {
            // Both extras are always written, so initView can read the index and the tag without
            // extra checks.
            val intent = Intent(context, LotteryMainActivity::class.java).apply {
                putExtra(INTENT_KEY_INDEX, index)
                putExtra(INTENT_KEY_SERIES_TAG, seriesTag)
            }
            context.startActivity(intent)
        }
    }

    private var mIndex = 1

    /**
     * Filled in initView; each list position is the index that changeTab takes.
     */
    private val mFragments = mutableListOf<Fragment>()
    /**
     * Compared by identity in changeTab to ignore a switch to the page already shown.
     */
    private var mCurrentFragment: Fragment? = null

    override fun initStatus() {
        ImmersionBar.with(this).statusBarDarkFont(true).init()
    }

    override fun initView() {
        // Falls back to 1, the home page, when the extra is missing.
        mIndex = intent?.getIntExtra(INTENT_KEY_INDEX, 1) ?: 1
        mFragments.clear()
        // Placeholder keeps the tab positions matching the list positions. Tab 1 never selects it,
        // because tapping that tab returns to MainActivity3.
        mFragments.add(EmptyFragment())
        val seriesTag = intent?.getStringExtra(INTENT_KEY_SERIES_TAG) ?: ""
        mFragments.add(LotteryHomeFragment.newInstance(seriesTag))
        mFragments.add(LotteryOpenFragment())
        mFragments.add(LotteryHistoryFragment())
        mFragments.add(LotteryMineFragment())

        viewBinding.tvTab1.click {
            ActivityUtils.finishToActivity(MainActivity3::class.java, false)
        }
        viewBinding.tvTab2.click {
            changeTab(1)
        }
        viewBinding.tvTab3.click {
            changeTab(2)
        }
        viewBinding.tvTab4.click {
            changeTab(3)
        }
        viewBinding.tvTab5.click {
            changeTab(4)
        }
        // Must run after mFragments is filled, because changeTab indexes into it.
        changeTab(mIndex)

        // Observing with this activity as owner ties the subscription to its lifecycle. Strings it
        // does not know are ignored.
        LiveEventBus.get<String>("EVENT_CHANGE_LOTTERY_TAB").observe(this, MyObserver { event ->
            when (event) {
                "EVENT_TAB_CP_HISTORY_BET" -> changeTab(3)
                "EVENT_TAB_CP_HISTORY_OPEN" -> changeTab(2)
                "EVENT_TAB_CP_HISTORY_SMG" -> {
                    // Sets the history page's inner state before switching, so the change applies
                    // even if that page is not shown yet.
                    mFragments.filterIsInstance<LotteryHistoryFragment>().firstOrNull()?.changeTabSettledByEvent(0, 1, true)
                    changeTab(3)
                }
            }
        })
    }

    fun changeTab(index: Int) {
        // An index outside 0..4 throws here. For example, changeTab(5) fails before any view
        // changes.
        val currentFragment = mFragments[index]
        if (mCurrentFragment == currentFragment) return
        viewBinding.tvTab1.isSelected = index == 0
        viewBinding.tvTab2.isSelected = index == 1
        viewBinding.tvTab3.isSelected = index == 2
        viewBinding.tvTab4.isSelected = index == 3
        viewBinding.tvTab5.isSelected = index == 4

        // 之前的 隐藏
        mCurrentFragment?.run {
            // Capping a page at STARTED means a hidden page is never left in RESUMED.
            if (isAdded) {
                supportFragmentManager.beginTransaction().setMaxLifecycle(this, Lifecycle.State.STARTED).commitAllowingStateLoss()
            }
            FragmentUtils.hide(this)
        }
        mCurrentFragment = currentFragment

        // 当前的 显示
        if (!currentFragment.isAdded) {
            // The tag joins the class name and hash code, which makes it unique for each instance.
            FragmentUtils.add(
                supportFragmentManager,
                currentFragment, viewBinding.container.id,
                currentFragment::class.java.simpleName + "_${currentFragment.hashCode()}",
                false
            )
        } else {
            FragmentUtils.show(currentFragment)
            if (currentFragment.isAdded) {
                supportFragmentManager.beginTransaction().setMaxLifecycle(currentFragment, Lifecycle.State.RESUMED).commitAllowingStateLoss()
            }
        }

        // 隐藏当前显示的Fragment外的其余Fragment
        supportFragmentManager.fragments.forEach {
            if (it != mCurrentFragment) {
                when (it) {
                    is LotteryHomeFragment, is LotteryOpenFragment, is LotteryHistoryFragment, is LotteryMineFragment -> {
                        FragmentUtils.hide(it)
                    }
                }
            }
        }
    }
}
