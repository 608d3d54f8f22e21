package com.alnonia.module_member.dialog

import android.os.Looper
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.ItemStringSelectBean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The XPopup popups that nothing in the build opens yet, through their own constructor + show. */
@RunWith(RobolectricTestRunner::class)
class PopupsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val decor get() = activity.window.decorView as ViewGroup

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun welfareIntroductionShowsTheExplanationAtTheBottom() {
        val popup = WelfareIntroductionDialog(activity, "<p>VIP福利</p>")
        popup.show(); idle()
        assertSame(decor, popup.parent)
        val web = popup.findViewById<WebView>(R.id.contentView)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("<p>VIP福利</p>"))
        popup.dismiss()
        assertNull(popup.parent)
    }

    @Test
    fun orderSeriesPickCallsBackThePositionAndCloses() {
        val rows = arrayListOf(ItemStringSelectBean("全部", true), ItemStringSelectBean("已中奖"), ItemStringSelectBean("未中奖"))
        var picked = -1
        val popup = OrderSeriesSelectPopup(activity, rows).apply { setCallback { picked = it } }
        popup.show(); idle()
        val list = findRecycler(popup)
        list.measure(1000, 2000); list.layout(0, 0, 1000, 2000)
        assertEquals("已中奖", list.getChildAt(1).findViewById<TextView>(R.id.nameView).text.toString())
        assertTrue(list.getChildAt(0).findViewById<android.view.View>(R.id.iconView).isShown)
        list.getChildAt(2).performClick(); idle()
        assertEquals(2, picked)
        assertNull(popup.parent)
    }

    private fun findRecycler(v: android.view.View): RecyclerView =
        if (v is RecyclerView) v else (0 until (v as ViewGroup).childCount).firstNotNullOf { i ->
            val c = v.getChildAt(i); if (c is RecyclerView) c else (c as? ViewGroup)?.let { runCatching { findRecycler(it) }.getOrNull() }
        }
}
