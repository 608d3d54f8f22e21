/*
 * Checks HeartWaterMainFragment in two setups. Opened from the mine row, it shows a recommend tab
 * and a picture-library tab, switches between them, shows the maintenance layer driven by
 * AppWeihuLiveData and starts the service page. Created alone with a single picture-library page,
 * it hides the tab row and title. The maintenance flag is app-wide state, so it is reset after
 * every test.
 */
package com.alnonia.module_member.heartwater

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.user.openFromMine
import com.google.android.material.tabs.TabLayout
import com.cv.impl.constant.AppWeihuLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HeartWaterMainTest {

    @After
    fun reset() {
        // The flag outlives the test, so it is set back to off with no message; otherwise the next
        // test would start with the maintenance layer showing.
        AppWeihuLiveData.isInMaintenanceXinShui.value = false to null
    }

    @Test
    fun mineRowOpensTwoTabsWithMaintenanceAndService() {
        // Only this test needs the backend, for the embedded live page's channels and marquee.
        TestBackend.start()
        val page = openFromMine("心水推荐")
        val main = page.supportFragmentManager.fragments.filterIsInstance<HeartWaterMainFragment>().single()
        val pager = page.findViewById<ViewPager>(R.id.page)
        assertEquals(2, pager.adapter!!.count)
        // The recommend tab embeds the live page without its ranking area: its channel tabs and notices come in.
        val channels = page.findViewById<TabLayout>(R.id.tabLayout)
        TestBackend.waitFor { channels.tabCount == 3 && page.findViewById<View>(R.id.llMarquee).visibility == View.VISIBLE }
        // The embedded page hides flRank but keeps its tab row.
        assertEquals(View.GONE, page.findViewById<View>(R.id.flRank).visibility)
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.llTab).visibility)
        assertTrue(page.findViewById<View>(R.id.tvHeart).isSelected)
        // The picture-library tab moves the pager; change2XinSui goes back and picks Hong Kong on the recommend page.
        page.findViewById<View>(R.id.tuKu).performClick()
        assertEquals(1, pager.currentItem)
        assertTrue(page.findViewById<View>(R.id.tuKu).isSelected)
        // Lets real time pass after the tab tap before switching back by code.
        Thread.sleep(610)
        // Brings the pager back to item 0 and sets hkSs on the recommend fragment.
        main.change2XinSui(true)
        assertEquals(0, pager.currentItem)
        assertTrue((main.mFragments[0] as HeartRecommendFragment).hkSs)
        assertTrue(main.needShowTopSearch())
        // Turning maintenance on shows vLayoutWeiHu with the given message and a fixed body text.
        AppWeihuLiveData.isInMaintenanceXinShui.value = true to "维护到10点"
        val weiHu = page.findViewById<View>(R.id.vLayoutWeiHu)
        assertEquals(View.VISIBLE, weiHu.visibility)
        assertEquals("维护到10点", weiHu.findViewById<TextView>(R.id.tvMsg).text.toString())
        assertEquals("彩讯内容正在维护中，请移步其他娱乐功能，更多精彩马上回来", weiHu.findViewById<TextView>(R.id.tvContent).text.toString())
        page.findViewById<View>(R.id.ivService).performClick()
        // The service page may be started from the activity or from the application, so both
        // queues are checked.
        val started = shadowOf(page).nextStartedActivity ?: shadowOf(page.application).nextStartedActivity
        assertEquals(ServiceActivity::class.java.name, started.component!!.className)
    }

    @Test
    fun singlePageHidesTheTabRowAndKeepsItsTabSelected() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // With false as the first argument, only LiuHeTuKuFragment is held.
        val main = HeartWaterMainFragment.newInstance(false, noTabXs = false)
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, main).commitNow()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals(listOf(LiuHeTuKuFragment::class.java), main.mFragments.map { it.javaClass })
        assertEquals(View.GONE, host.findViewById<View>(R.id.llTab).visibility)
        assertEquals(View.GONE, host.findViewById<View>(R.id.flTitle).visibility)
        main.change2TuKu(true)
        assertTrue((main.mFragments[0] as LiuHeTuKuFragment).hkSs)
        // The recommend tab is not held here: the page stays on the picture library.
        main.selectTab(0, true)
        assertTrue(host.findViewById<View>(R.id.tuKu).isSelected)
        assertFalse(main.needShowTopSearch())
    }
}
