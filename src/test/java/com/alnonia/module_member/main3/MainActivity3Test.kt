/*
 * Starts MainActivity3 and checks its bottom tab bar: four tabs, the home fragment first, and
 * switching on a tab tap. Switching hides the previous fragment rather than removing it, so both
 * stay in the fragment manager. changeHomeIfNotSel brings the home tab back when another tab is
 * selected.
 */
package com.alnonia.module_member.main3

import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import com.alnonia.module_member.MemberApplication
import com.alnonia.module_member.R
import com.blankj.utilcode.util.Utils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivity3Test {

    @Test
    fun startsOnHomeAndSwitchesTabs() {
        val app = RuntimeEnvironment.getApplication() as MemberApplication
        // The application class must already have initialised the Utils helper, which returns the
        // application it was given.
        assertSame("UtilsInit ran from MemberApplication", app, Utils.getApp())

        val activity = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        val tabs = activity.findViewById<LinearLayout>(R.id.llTabs)!!
        assertEquals(listOf("首页", "体育", "注单", "我的"), (0 until tabs.childCount).map { (tabs.getChildAt(it) as TextView).text.toString() })
        assertEquals(MainHomeFragment::class.java, activity.currentPage)
        assertTrue(tabs.getChildAt(0).isSelected)

        tabs.getChildAt(3).performClick()
        assertEquals(MainMineFragment::class.java, activity.currentPage)
        val fragments = activity.supportFragmentManager.fragments
        // Using single also proves each tab fragment was added only once.
        assertTrue(fragments.single { it is MainHomeFragment }.isHidden)
        assertTrue(fragments.single { it is MainMineFragment }.isVisible)

        activity.changeHomeIfNotSel()
        assertEquals(MainHomeFragment::class.java, activity.currentPage)
        assertTrue(tabs.getChildAt(0).isSelected)
    }
}
