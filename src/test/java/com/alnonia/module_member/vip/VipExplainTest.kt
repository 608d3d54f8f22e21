/*
 * Opens VIPRedEnvelopeExplainFragment twice through its static start, first with type 1 and then
 * with type 2, and checks each against TestBackend's answers. Type 1 shows plain text in
 * contentView and a level table with an amountView column, and hides yardageView. Type 2 loads
 * HTML into the vipCopywriter WebView and fills a two-row list whose amounts sit in amountView2.
 * Both cases wait through TestBackend.waitFor because the content arrives asynchronously.
 */
package com.alnonia.module_member.vip

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.user.nextAppPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The page's opener (RedEnvelopeAcquisitionFragment) is not in yet: it is opened through its own start. */
@RunWith(RobolectricTestRunner::class)
class VipExplainTest {

    @Test
    fun loanAndRedEnvelopeExplanationsWithTheLevelTable() {
        TestBackend.start()
        VIPRedEnvelopeExplainFragment.startFragment(RuntimeEnvironment.getApplication(), 1)
        var page = nextAppPage()
        assertEquals("借呗说明", page.findViewById<TextView>(R.id.titleName).text.toString())
        val content = page.findViewById<TextView>(R.id.contentView)
        // contentView becomes visible only once its text has arrived, so visibility is the signal
        // to wait on.
        TestBackend.waitFor { content.visibility == View.VISIBLE }
        assertEquals("借呗按等级发放", content.text.toString())
        val table = page.findViewById<RecyclerView>(R.id.receiveView)
        // Laying out creates the row views. row(1) is the second row.
        table.layoutRows()
        assertEquals("5000", table.row(1).text(R.id.amountView))
        assertEquals(View.GONE, page.findViewById<View>(R.id.yardageView).visibility)

        page.finish()
        // The second start comes more than 2 s after the first, and the finished page still serves
        // as its Context.
        Thread.sleep(2001)
        VIPRedEnvelopeExplainFragment.startFragment(page, 2)
        page = nextAppPage()
        assertEquals("红包说明", page.findViewById<TextView>(R.id.titleName).text.toString())
        val web = shadowOf(page.findViewById<WebView>(R.id.vipCopywriter))
        val list = page.findViewById<RecyclerView>(R.id.receiveView)
        // Both the WebView load and the list's two rows must have arrived before the asserts,
        // since either one can land first.
        TestBackend.waitFor { web.lastLoadDataWithBaseURL != null && list.adapter!!.itemCount == 2 }
        assertTrue(web.lastLoadDataWithBaseURL.data.contains("红包每周发放"))
        list.layoutRows()
        assertEquals("88", list.row(1).text(R.id.amountView2))
    }
}
