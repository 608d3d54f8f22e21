/*
 * Covers the lottery section's own activity and the lottery rules page. The first test starts
 * LotteryMainActivity on tab index 2 from MainActivity3. It switches the container's fragment by
 * tapping tabs and by posting to the EVENT_CHANGE_LOTTERY_TAB bus, idling the main looper after
 * each step. The second opens the rules page from the mine menu and checks that tapping another
 * series asks the backend for that series' rules.
 */
package com.alnonia.module_member.lottery

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.lottery.fragment.LotteryHistoryFragment
import com.alnonia.module_member.lottery.fragment.LotteryOpenFragment
import com.alnonia.module_member.lottery.fragment.LotteryRuleFragment
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.user.openFromMine
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The lottery section (through its own startActivity, which VIPExclusiveFragment's bet button calls) and the rules page from the mine page. */
@RunWith(RobolectricTestRunner::class)
class LotteryPagesTest {
    private val backend = TestBackend.start()

    /**
     * Runs every task queued on the main looper, which posted fragment transactions and
     * LiveEventBus deliveries need before they take effect.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun tabsSwitchByTapAndByEventAndTabOneGoesBackHome() {
        val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        LotteryMainActivity.startActivity(home, 2)
        val lottery = Robolectric.buildActivity(LotteryMainActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Tab pages are hidden rather than removed, so the shown page is the one container
        // fragment that is not hidden, and single fails if two are shown.
        fun shown() = lottery.supportFragmentManager.fragments.single { it.id == R.id.container && !it.isHidden }
        fun tab(id: Int) = lottery.findViewById<View>(id)
        assertTrue(shown() is LotteryOpenFragment)
        assertTrue(tab(R.id.tvTab3).isSelected)

        tab(R.id.tvTab4).performClick(); idle()
        assertTrue(shown() is LotteryHistoryFragment)
        LiveEventBus.get<String>("EVENT_CHANGE_LOTTERY_TAB").post("EVENT_TAB_CP_HISTORY_OPEN"); idle()
        assertTrue(shown() is LotteryOpenFragment)
        LiveEventBus.get<String>("EVENT_CHANGE_LOTTERY_TAB").post("EVENT_TAB_CP_HISTORY_SMG"); idle()
        val history = shown() as LotteryHistoryFragment
        // The SMG event opens the history page on its first tab, with the settled index at 1.
        assertEquals(listOf(0, 1), listOf(history.tabIndex, history.settledIndex))
        assertFalse(tab(R.id.tvTab3).isSelected)

        // The first tab does not switch pages; it finishes the lottery activity to go back home.
        tab(R.id.tvTab1).performClick(); idle()
        assertTrue(lottery.isFinishing)
    }

    @Test
    fun rulesShowTheFirstSeriesAndReloadForTheSeriesTapped() {
        val page = openFromMine("彩种规则")
        assertEquals(LotteryRuleFragment::class.java.name, page.mFragmentName)
        TestBackend.waitFor { !page.findViewById<View>(R.id.tvLoading).isShown }
        assertEquals("时时彩每日开奖", page.findViewById<TextView>(R.id.tvIntroduction).text.toString().trim())
        // The list is measured and laid out by hand, so its children exist to read and tap.
        val series = page.findViewById<RecyclerView>(R.id.recyclerType).apply { measure(1000, 100); layout(0, 0, 1000, 100) }
        assertTrue(series.getChildAt(0).isSelected)
        val explain = page.findViewById<RecyclerView>(R.id.recyclerExplain).apply { measure(1000, 500); layout(0, 0, 1000, 500) }
        assertEquals("定位胆", explain.getChildAt(0).findViewById<TextView>(R.id.tvName).text.toString())

        (series.getChildAt(1) as TextView).performClick(); idle()
        // The rules request carries the tapped series' tag as a query parameter.
        TestBackend.waitFor { backend.received.any { it.path == "/LIVE-LOTTERY/noauth/seriesRule" && it.query["seriesTag"] == "lotto" } }
        series.layout(0, 0, 1000, 100)
        // A second layout binds the rows again, so the selection shows on the tapped series.
        assertTrue(series.getChildAt(1).isSelected)
    }
}
