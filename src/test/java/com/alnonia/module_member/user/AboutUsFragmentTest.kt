/*
 * Opens the About Us page the way a user does, from its row on the Mine tab of MainActivity3, and
 * checks the open guard around it. The started intent is recorded but not run.
 * FragmentParentActivity is therefore built from it by hand, and its WebView is checked once the
 * html LiveData has been filled from TestBackend. A second open straight after the first must
 * start nothing. So must another open made from the page itself after 2 s.
 */
package com.alnonia.module_member.user

import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.main3.MainMineFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.livedata.AppLiveData

@RunWith(RobolectricTestRunner::class)
class AboutUsFragmentTest {

    @Test
    fun opensFromMinePageOnceAndShowsTheHtml() {
        TestBackend.start()
        val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        home.changeTab(MainMineFragment::class.java)
        val mine = home.supportFragmentManager.findFragmentByTag(MainMineFragment::class.java.name)!!
        // The Mine fragment's view is a ScrollView whose only child LinearLayout holds the rows as
        // TextViews.
        val rows = ((mine.view as ScrollView).getChildAt(0) as LinearLayout)
        // single fails the test if no row, or more than one, reads 关于我们.
        val row = (0 until rows.childCount).map { rows.getChildAt(it) as TextView }.single { it.text == "关于我们" }
        row.performClick()
        val intent = shadowOf(home).nextStartedActivity
        assertEquals(FragmentParentActivity::class.java.name, intent.component!!.className)
        // Another open within 2 s is refused, though the page is not on top yet.
        AboutUsFragment.startFragment(home)
        assertNull(shadowOf(home).nextStartedActivity)

        val page = Robolectric.buildActivity(FragmentParentActivity::class.java, intent).setup().get()
        assertEquals(AboutUsFragment::class.java.name, page.mFragmentName)
        TestBackend.waitFor { AppLiveData.htmlLiveData.value != null }
        val web = shadowOf(page.findViewById<android.webkit.WebView>(R.id.webView))
        // Robolectric's WebView shadow records loadDataWithBaseURL, so the loaded html is read
        // from it.
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("关于我们"))

        // Past the 2 s, an open is still refused while the page is on top.
        Thread.sleep(2001)
        AboutUsFragment.startFragment(page)
        assertNull(shadowOf(page).nextStartedActivity)
    }
}
