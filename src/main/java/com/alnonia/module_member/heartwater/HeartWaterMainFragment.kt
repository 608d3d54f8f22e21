/*
 * Hosts a recommendation page and a picture-library page in a ViewPager. Depending on the
 * arguments built by newInstance, they appear as two tabs with header buttons, or one of them
 * appears alone with the tab bar hidden. lazyInit reads those arguments, fills mFragments, wires
 * the adapter and listeners, and applies any tab request that change2TuKu or change2XinSui stored
 * earlier. After that, tab clicks, page swipes and outside calls all go through selectTab, which
 * moves the pager, resets the chosen child and marks the header buttons. In single-page mode a
 * request for the missing tab is handed to MainActivity3 instead.
 */
package com.alnonia.module_member.heartwater

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.R
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppWeihuLiveData
import com.cv.impl.ext.xmlToString
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentHeartWaterMainBinding
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.main2.fragment.XsHoldFragment
import com.alnonia.module_member.main3.MainActivity3
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone
import rdc.live.common.live.MyObserver
import kotlin.math.min

class HeartWaterMainFragment : CommBindFragment<FragmentHeartWaterMainBinding>() {


    companion object {
        /**
         * noTabXs is written only when it is non-null, so lazyInit can tell absent (two tabs) from
         * false (picture page alone) and true (recommendation page alone). old defaults to the
         * negation of AppConfig.isUseZdrXinShui() at call time and is always stored.
         */
        fun newInstance(
            showTitle: Boolean,
            noTabXs: Boolean? = null,
            old: Boolean = !AppConfig.isUseZdrXinShui(),
        ): HeartWaterMainFragment {
            val fragment = HeartWaterMainFragment()
            fragment.arguments = Bundle().apply {
                putBoolean(INTENT_KEY_SHOW_TITLE, showTitle)
                putBoolean(INTENT_KEY_OLD_UI, old)
                if (noTabXs != null) {
                    putBoolean(INTENT_KEY_NO_TAB_SX, noTabXs)
                }
            }
            return fragment
        }

        private const val INTENT_KEY_SHOW_TITLE = "INTENT_KEY_SHOW_TITLE"
        private const val INTENT_KEY_OLD_UI = "INTENT_KEY_OLD_UI"
        private const val INTENT_KEY_NO_TAB_SX = "INTENT_KEY_NO_TAB_SX"
    }

    /**
     * These three fields hold a pending selection. defaultIndex picks the initial page, and the
     * two flags are passed to each child's changeTab when lazyInit creates it. They are written
     * only while isLoaded is false.
     */
    private var defaultIndex = 0;
    private var defaultXinSuiHK = false
    private var defaultTuKuHK = false

    /**
     * noTabXs is assigned only in lazyInit, so before that it is null and the request goes to the
     * else branch. With the recommendation page alone (true), the first MainActivity3 found is
     * switched to this fragment's class. With the picture page alone (false), that page's tab is
     * changed directly. With two tabs on a loaded view, a simulated click on tuKu moves the pager
     * before the tab change.
     */
    fun change2TuKu(hkSs: Boolean) {
        if (noTabXs != null) {
            if (noTabXs == true) {
                for (activity in ActivityUtils.getActivityList()) {
                    if (activity is MainActivity3) {
                        activity.changeTab(HeartWaterMainFragment::class.java)
                        break
                    }
                }
            } else {
                val fragment = mFragments.firstOrNull {
                    it is LiuHeTuKuFragment
                } as? LiuHeTuKuFragment
                fragment?.changeTab(hkSs)
            }
        } else {
            if (isLoaded) {
                viewBinding.tuKu.performClick()
                val fragment = mFragments.firstOrNull {
                    it is LiuHeTuKuFragment
                } as? LiuHeTuKuFragment
                fragment?.changeTab(hkSs)
            } else {
                // Example: change2TuKu(true) before loading leaves defaultIndex at 1. lazyInit
                // then opens page 1 with two tabs, or page 0 when the min clamp meets a single
                // page.
                defaultIndex = 1
                defaultXinSuiHK = true
                defaultTuKuHK = hkSs
            }
        }
    }

    /**
     * Mirrors change2TuKu for the recommendation page. With the picture page alone (false), the
     * first MainActivity3 is switched to XsHoldFragment. In either single-page mode, a loaded
     * recommendation page, if present, gets changeTab(hkSs).
     */
    fun change2XinSui(hkSs: Boolean) {
        if (noTabXs != null) {
            if (noTabXs == false) {
                for (activity in ActivityUtils.getActivityList()) {
                    if (activity is MainActivity3) {
                            activity.changeTab(XsHoldFragment::class.java)
                        break
                    }
                }
            }
            if (isLoaded) {
                val fragment = mFragments.firstOrNull {
                    it is HeartRecommendFragment
                } as? HeartRecommendFragment
                fragment?.changeTab(hkSs)
            }
        } else {
            if (isLoaded) {
                viewBinding.tvHeart.performClick()
                val fragment = mFragments.firstOrNull {
                    it is HeartRecommendFragment
                } as? HeartRecommendFragment
                fragment?.changeTab(hkSs)
            } else {
                defaultIndex = 0
                defaultXinSuiHK = hkSs
                defaultTuKuHK = true
            }
        }
    }


    /**
     * Each newly selected page goes through the public selectTab with smooth scrolling, so the
     * header buttons and child state follow swipes. Afterwards the host, if it is a MainActivity3,
     * rechecks its search icon.
     */
    private val myPageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            selectTab(position, true)
            (mActivity as? MainActivity3)?.checkIvSearch()
        }
    }

    /**
     * Holds the children in pager order. With two tabs, index 0 is the recommendation page and
     * index 1 the picture page, which selectTab relies on when marking tvHeart and tuKu.
     */
    val mFragments: MutableList<Fragment> = mutableListOf()

    /**
     * null means two tabs, true hosts only the recommendation page, and false hosts only the
     * picture page.
     */
    private var noTabXs: Boolean? = null

    override fun lazyInit() {
        // Clearing first keeps a repeated lazyInit from appending a second set of pages.
        mFragments.clear()
        // Missing arguments count as the old UI.
        val old = arguments?.getBoolean(INTENT_KEY_OLD_UI) ?: true
        if (arguments?.containsKey(INTENT_KEY_NO_TAB_SX) == true) {
            noTabXs = arguments?.getBoolean(INTENT_KEY_NO_TAB_SX)
        }
        // yhxxShow is true when the new UI is configured or requested. In two-tab mode the tab bar
        // is then passed false and hidden.
        val yhxxShow = AppConfig.isUseZdrXinShui() || !old
        if (noTabXs == true) {
            viewBinding.llTab.gone()
            HeartRecommendFragment.newInstance(
                null,
                false
            ).apply {
                changeTab(defaultXinSuiHK)
                mFragments.add(this)
            }
        } else if (noTabXs == false) {
            viewBinding.llTab.gone()
            LiuHeTuKuFragment.newInstance().apply {
                changeTab(defaultTuKuHK)
                mFragments.add(this)
            }
        } else {
            viewBinding.llTab.visibleGone(!yhxxShow)
            HeartRecommendFragment.newInstance().apply {
                changeTab(defaultXinSuiHK)
                mFragments.add(this)
            }
            LiuHeTuKuFragment.newInstance().apply {
                changeTab(defaultTuKuHK)
                mFragments.add(this)
            }
            viewBinding.tvHeart.click {
                if (!viewBinding.tvHeart.isSelected) {
                    selectTab(mFragments.indexOfFirst {
                        it is HeartRecommendFragment
                    }, true)
                }
            }
            viewBinding.tuKu.click {
                if (!viewBinding.tuKu.isSelected) {
                    selectTab(mFragments.indexOfFirst {
                        it is LiuHeTuKuFragment
                    }, true)
                }
            }
        }
        // The adapter reads mFragments directly, so the list must be complete before it is set.
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible child is resumed.
        viewBinding.page.adapter =
            object : FragmentPagerAdapter(
                childFragmentManager,
                FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
            ) {
                override fun getItem(position: Int): Fragment {
                    return mFragments[position]
                }

                override fun getCount(): Int {
                    return mFragments.size
                }
            }
        // The limit equals the page count, so no child page is torn down when swiped away.
        viewBinding.page.offscreenPageLimit = mFragments.size
        // Removing before adding prevents a duplicate listener when lazyInit runs again on the
        // same view.
        viewBinding.page.removeOnPageChangeListener(myPageChangeListener)
        viewBinding.page.addOnPageChangeListener(myPageChangeListener)

        // skipNoTab true keeps the initial selection from redirecting MainActivity3. min clamps
        // the stored index to the last page, so defaultIndex 1 with a single page becomes 0.
        selectTab(min(defaultIndex, mFragments.size - 1), skipNoTab = true)

        val showTitle = arguments?.getBoolean(INTENT_KEY_SHOW_TITLE) ?: false
        viewBinding.flTitle.visibleGone(showTitle)

        viewBinding.ivService
            .pressEffectAlpha()
            .click {
                ServiceActivity.startActivity()
            }

        viewBinding.iv98Com.setImageResource(AppConfig.getTopIconSel())
        AppConfig.changeTopIconSize(viewBinding.iv98Com)
        viewBinding.iv98Com
            .pressEffectAlpha(0.9f)
            .click {
                // Only the first MainActivity3 in the activity list is switched to home and
                // scrolled to its top.
                for (activity in ActivityUtils.getActivityList()) {
                    if (activity is MainActivity3) {
                        activity.changeHomeIfNotSel()
                        activity.changeHomeTopFirst()
                        break
                    }
                }
            }
        // A null pair is ignored. first decides whether the maintenance overlay shows and second
        // is its message. The content text formats the tab name into the maintenance string.
        AppWeihuLiveData.isInMaintenanceXinShui.observe(this, MyObserver { pair ->
            pair ?: return@MyObserver
            viewBinding.vLayoutWeiHu.root.visibleGone(pair.first)
            if (pair.first) {
                viewBinding.vLayoutWeiHu.tvContent.text = String.format(
                    R.string.S内容正在维护中请移步其他娱乐功能更多精彩马上回来.xmlToString(),
                    R.string.彩讯TAB.xmlToString()
                )
                viewBinding.vLayoutWeiHu.tvMsg.text = pair.second
                viewBinding.vLayoutWeiHu.tvService
                    .pressEffectAlpha()
                    .click {
                        ServiceActivity.startActivity()
                    }
            }
        })
    }

    /**
     * Delegates to the recommendation page only while it is on display: always when it is alone,
     * and when tvHeart is selected in two-tab mode. The picture-only mode and an unloaded view
     * give false.
     */
    fun needShowTopSearch(): Boolean {
        if (isLoaded && noTabXs == true) {
            val recommendFragment = mFragments.firstOrNull {
                it is HeartRecommendFragment
            } as? HeartRecommendFragment
            return recommendFragment?.needShowTopSearch() ?: false
        } else if (isLoaded && noTabXs == false) {
            return false
        } else {
            return if (isLoaded && viewBinding.tvHeart.isSelected) {
                val recommendFragment = mFragments.firstOrNull {
                    it is HeartRecommendFragment
                } as? HeartRecommendFragment
                recommendFragment?.needShowTopSearch() ?: false
            } else {
                false
            }
        }
    }

    /**
     * Public entry point for tab clicks, swipes and callers; it always applies the single-page
     * mapping.
     */
    fun selectTab(
        index: Int,
        smoothScroll: Boolean = false,
        selectBaiBao: Boolean = false
    ) {
        selectTab(index, smoothScroll, selectBaiBao, false)
    }

    /**
     * Index 0 means the recommendation tab and 1 the picture tab. smoothScroll animates the pager,
     * selectBaiBao also calls selBaiBao on the chosen page, and skipNoTab bypasses the mapping
     * below. Example: with noTabXs false, index 1 maps to page 0. Index 0 instead yields -1 and,
     * on the two checked channels without home sport, switches MainActivity3 to XsHoldFragment.
     */
    private fun selectTab(
        index: Int,
        smoothScroll: Boolean = false,
        selectBaiBao: Boolean = false,
        skipNoTab: Boolean
    ) {
        var realIndex = index
        if (!skipNoTab && noTabXs != null) {
            // A single-tab page maps the requested tab to its only page, or hands the switch to the main activity
            realIndex = when (index) {
                0 -> {
                    if (noTabXs == true) {
                        0
                    } else {
                        if (AppConfig.isAmxjp8160Channel() || AppConfig.isAmylcChannel()) {
                            if (!AppConfig.useHomeSport()) {
                                ActivityUtils.getActivityList().find {
                                    it is MainActivity3
                                }?.let {
                                    (it as? MainActivity3)?.changeTab(XsHoldFragment::class.java)
                                }
                            }
                        }
                        -1
                    }
                }

                1 -> {
                    if (noTabXs == false) {
                        0
                    } else {
                        if (AppConfig.isAmxjp8160Channel() || AppConfig.isAmylcChannel()) {
                            if (!AppConfig.useHomeSport()) {
                                ActivityUtils.getActivityList().find {
                                    it is MainActivity3
                                }?.let {
                                    (it as? MainActivity3)?.changeTab(
                                        HeartWaterMainFragment::class.java
                                    )
                                }
                            }
                        }
                        -1
                    }
                }

                else -> index
            }
        }
        // -1 means the request was handed to the activity or dropped, so the pager and buttons
        // stay as they are.
        if (realIndex < 0) return
        // The page is moved only when it differs from the current one.
        // Without smoothScroll, it jumps to that page directly.
        if (viewBinding.page.currentItem != realIndex) {
            viewBinding.page.setCurrentItem(realIndex, smoothScroll)
        }
        // Every selection, even of the page already shown, clears the chosen child's focus or
        // content.
        if (mFragments[realIndex] is HeartRecommendFragment) {
            (mFragments[realIndex] as HeartRecommendFragment).apply {
                clearFocusOrContent()
                if (selectBaiBao) {
                    selBaiBao()
                }
            }
        }
        if (mFragments[realIndex] is LiuHeTuKuFragment) {
            (mFragments[realIndex] as LiuHeTuKuFragment).apply {
                clearFocusOrContent()
                if (selectBaiBao) {
                    selBaiBao()
                }
            }
        }
        // In single-page modes the button state is fixed by the hosted page rather than by the
        // index. With two tabs it follows realIndex.
        if (noTabXs == true) {
            viewBinding.tvHeart.isSelected = true
            viewBinding.tuKu.isSelected = false
        } else if (noTabXs == false) {
            viewBinding.tvHeart.isSelected = false
            viewBinding.tuKu.isSelected = true
        } else {
            viewBinding.tvHeart.isSelected = realIndex == 0
            viewBinding.tuKu.isSelected = realIndex == 1
        }
    }

}
