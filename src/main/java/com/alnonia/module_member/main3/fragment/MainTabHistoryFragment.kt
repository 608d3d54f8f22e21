/*
 * Keeps the bet history tab's two filters, the status tab and the date period, and posts each
 * change to AppLiveData so the platform pages can follow it. lazyInit sets a default period of
 * today on first start, hooks both tab rows, and adds the Platforms child once. Platforms builds
 * its own tab row and a ViewPager2 of the platform history pages in code, then links them with
 * ViewPager2Delegate. Pages can read the filters through the getters when they start, before any
 * change has been posted.
 */
package com.alnonia.module_member.main3.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.alnonia.module_member.R
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMainTabHistoryBinding
import com.alnonia.module_member.main.adapter.FragmentAdapter
import com.alnonia.module_member.main3.fragment.history.HistorySport188Fragment
import com.alnonia.module_member.main3.fragment.history.HistorySportBbinFragment
import com.alnonia.module_member.main3.fragment.history.HistorySportFbFragment
import com.alnonia.module_member.main3.fragment.history.HistorySportImFragment
import com.alnonia.module_member.main3.fragment.history.HistorySportSbFragment
import com.alnonia.module_member.main3.fragment.history.HistorySportSmgFragment
import com.alnonia.module_member.widget.tablayout.DslTabLayout
import com.alnonia.module_member.widget.tablayout.ViewPager2Delegate
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.ext.xmlToString
import rdc.live.coremodel.livedata.AppLiveData

/**
 * MainActivity3's bet history tab: the status tab (全部 / 已结算 / 未结算) and the period (今日 / 近7天 / 近30天) that
 * its platform pages read when they start and follow through AppLiveData, over the pages of the sport platforms.
 */
class MainTabHistoryFragment : CommBindFragment<FragmentMainTabHistoryBinding>() {

    /** The status tab: 1 all, 2 settled, 3 unsettled (the pages ask for type - 1). */
    @get:JvmName("currentTypeValue")
    var currentType = 1
        /**
         * Only the status tab's listener changes it, mapping tab index 0..2 to 1..3.
         */
        private set

    @get:JvmName("currentStartDateValue")
    var currentStartDate = ""
        private set

    @get:JvmName("currentEndDateValue")
    var currentEndDate = ""
        private set

    /** The period's label: 今日, or "start~end". */
    @get:JvmName("currentShowTimeValue")
    var currentShowTime = ""
        private set

    /**
     * The properties' own getters are renamed with JvmName, so these functions can take the getX
     * names without a JVM signature clash.
     */
    fun getCurrentType() = currentType
    fun getCurrentStartDate() = currentStartDate
    fun getCurrentEndDate() = currentEndDate
    fun getCurrentShowTime() = currentShowTime

    override fun lazyInit() {
        // The period defaults to today (index 0) only while none is set, so a later lazyInit keeps
        // the period already chosen.
        if (currentStartDate.isBlank()) setPeriod(0)
        // Only a user's tap on a new tab acts; programmatic selection and reselects post nothing.
        // Example: tapping the third status tab (index 2) sets currentType to 3 and posts 3.
        viewBinding.tabStatus.observeIndexChange { _, index, reselect, fromUser ->
            if (fromUser && !reselect) {
                currentType = index + 1
                AppLiveData.mainHistSecondTabLiveData.value = currentType
            }
        }
        // The date is posted as one string, "start,end,label", which observers must split on
        // commas; the label never holds a comma, as it is either 今日 or start~end.
        viewBinding.tabDate.observeIndexChange { _, index, reselect, fromUser ->
            if (fromUser && !reselect) {
                setPeriod(index)
                AppLiveData.mainHistDateLiveData.value = "$currentStartDate,$currentEndDate,$currentShowTime"
            }
        }
        // Checking the container first keeps a second Platforms from being stacked on the one the
        // fragment manager restores after recreation; commitNow adds it at once.
        if (childFragmentManager.findFragmentById(R.id.flPlatforms) == null) {
            childFragmentManager.beginTransaction().add(R.id.flPlatforms, Platforms()).commitNow()
        }
    }

    /** Period [index]: today, the last 7 days or the last 30 days, ending today. */
    private fun setPeriod(index: Int) {
        // The number of milliseconds in one day.
        val day = 24 * 60 * 60 * 1000L
        val now = System.currentTimeMillis()
        // index must be 0, 1 or 2, which step back 0, 6 or 29 days. Today counts as one day, so
        // stepping back 6 gives a 7-day range.
        val days = intArrayOf(0, 6, 29)[index]
        // Both dates are whole days in yyyy-MM-dd. The start is found by subtracting whole days
        // from now; index 2, for example, subtracts 29 * 86,400,000 ms.
        currentStartDate = TimeUtils.millis2String(now - days * day, "yyyy-MM-dd")
        currentEndDate = TimeUtils.millis2String(now, "yyyy-MM-dd")
        // Only the today period gets a word as its label; the other periods show their date range.
        currentShowTime = if (days == 0) com.cv.impl.R.string.今日.xmlToString() else "$currentStartDate~$currentEndDate"
    }

    /** The sport platforms' history pages, one tab each. */
    class Platforms : Fragment() {
        /**
         * Each title is paired with a page factory. The titles build the tabs and the factories
         * build the adapter's list in the same order, so tab i always matches page i.
         */
        private val pages = listOf(
            "188" to { HistorySport188Fragment() }, "IM" to { HistorySportImFragment() },
            "BBIN" to { HistorySportBbinFragment() }, "SB" to { HistorySportSbFragment() }, "FB" to { HistorySportFbFragment() },
            "竞彩" to { HistorySportSmgFragment() }
        )

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
            // The tab row, pager and container are all built in code, with no layout file.
            val tabs = DslTabLayout(requireContext())
            pages.forEach { (title, _) ->
                tabs.addView(TextView(requireContext()).apply {
                    text = title
                    setPadding(24, 16, 24, 16)
                    setTextColor(resources.getColorStateList(R.color.main_tab_text, null))
                })
            }
            // The pager gets a generated id, because a view with no id has nothing to save or
            // restore its state under.
            val pager = ViewPager2(requireContext()).apply { id = View.generateViewId() }
            // All six pages are created here, when the view is made, and passed to the adapter as
            // one list.
            pager.adapter = FragmentAdapter(this, pages.map { it.second() })
            // ViewPager2Delegate links the tab row to the pager. It is installed after the adapter
            // is set.
            ViewPager2Delegate.install(pager, tabs)
            return LinearLayout(requireContext()).apply {
                orientation = LinearLayout.VERTICAL
                addView(tabs)
                // A height of 0 with weight 1 lets the pager fill all the height left under the
                // tabs.
                addView(pager, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
            }
        }
    }
}
