/*
 * Drives the live section's main page, opened from the mine menu, against the test backend. Once
 * the channel list arrives, the first test checks the three channel tabs and their fragments, the
 * notice marquee and the ranking button. The second turns on the app-wide maintenance flag. It
 * checks that starting the page is refused with a toast, while an embedded instance shows the
 * maintenance overlay and asks for no channels. Because that flag is a shared LiveData, reset
 * clears it after every test.
 */
package com.alnonia.module_member.live

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.live.page.LiveHotChannelFragment
import com.alnonia.module_member.live.page.LiveLotteryChannelFragment
import com.alnonia.module_member.live.page.LiveMainFragment
import com.alnonia.module_member.live.page.LiveNotHotChannelFragment
import com.alnonia.module_member.live.page.LiveRankingFragment
import com.alnonia.module_member.user.MyMessageFragment
import com.alnonia.module_member.user.openFromMine
import com.cv.impl.api.ApiUrl
import com.cv.impl.constant.AppWeihuLiveData
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LiveMainTest {

    @After
    fun reset() {
        // The pair holds the maintenance state and its message; left true, it would keep blocking
        // the live page in later tests of the same process.
        AppWeihuLiveData.isInMaintenanceLive.value = false to ""
    }

    @Test
    fun mineRowOpensTheChannelTabsWithMarqueeAndRanking() {
        val backend = TestBackend.start()
        val page = openFromMine("直播")
        assertEquals("直播", page.findViewById<TextView>(R.id.tvParentTitle).text.toString())
        val tabs = page.findViewById<TabLayout>(R.id.tabLayout)
        // Tabs are filled only after the channel list answer, so the wait polls until three exist.
        TestBackend.waitFor { tabs.tabCount == 3 }
        assertEquals("热门", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tvName).text.toString())
        val pager = page.findViewById<ViewPager2>(R.id.viewPager)
        // Swiping between channels is disabled on the pager.
        assertTrue(!pager.isUserInputEnabled)
        val adapter = pager.adapter as FragmentStateAdapter
        assertEquals(listOf(LiveHotChannelFragment::class.java, LiveLotteryChannelFragment::class.java, LiveNotHotChannelFragment::class.java),
            (0..2).map { adapter.createFragment(it).javaClass })
        // The marquee leaves out picture notices (detailType "2").
        TestBackend.waitFor { page.findViewById<View>(R.id.llMarquee).visibility == View.VISIBLE }
        // The notice request goes out with type "5", and the marquee then shows the returned text.
        assertEquals("5", backend.received.last { it.path == ApiUrl.Recommend.notice }.query["type"])
        val marquee = page.findViewById<TextView>(R.id.marqueeView)
        assertEquals("欢迎来到会员中心", marquee.text.toString())
        // Tapping the marquee opens the message page, the ranking button opens the ranking page,
        // and the close icon hides that button.
        marquee.performClick()
        assertEquals(MyMessageFragment::class.java.name, shadowOf(page).nextStartedActivity.getStringExtra("fragment_name"))
        page.findViewById<View>(R.id.fabRanking).performClick()
        assertEquals(LiveRankingFragment::class.java.name, shadowOf(page).nextStartedActivity.getStringExtra("fragment_name"))
        page.findViewById<View>(R.id.ivClose).performClick()
        assertEquals(View.GONE, page.findViewById<View>(R.id.fabRanking).visibility)
    }

    @Test
    fun maintenanceBlocksTheStartAndCoversTheEmbeddedPage() {
        val backend = TestBackend.start()
        AppWeihuLiveData.isInMaintenanceLive.value = true to "维护到10点"
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        LiveMainFragment.startFragment(activity)
        // While maintenance is on, startFragment starts no activity and only shows a toast.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals("维护中", ShadowToast.getTextOfLatestToast())
        // Channel list requests are counted before the page is embedded, so the last assertion
        // shows the embedded page sent none.
        val asked = backend.received.count { it.path == ApiUrl.Live.channelList }
        // newInstance(true) builds the form that is added inside this activity instead of being
        // started as its own page.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, LiveMainFragment.newInstance(true)).commitNow()
        val overlay = activity.findViewById<View>(R.id.vLayoutWeiHu1)
        assertEquals(View.VISIBLE, overlay.visibility)
        // The overlay's message line shows the second value of the maintenance pair, a fixed
        // explanation sits below it, and the rank area is hidden.
        assertEquals("维护到10点", overlay.findViewById<TextView>(R.id.tvMsg).text.toString())
        assertEquals("直播内容正在维护中，请移步其他娱乐功能，更多精彩马上回来", overlay.findViewById<TextView>(R.id.tvContent).text.toString())
        assertEquals(View.GONE, activity.findViewById<View>(R.id.flRank).visibility)
        assertEquals(asked, backend.received.count { it.path == ApiUrl.Live.channelList })
    }
}
