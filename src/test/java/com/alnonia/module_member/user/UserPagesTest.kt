/*
 * Drives two member pages under Robolectric against TestBackend: the sport-rules page reached from
 * the mine page, and the message-detail page opened from the application, first with an inbox
 * message and then with a notice. The first test caches only the about-us HTML in
 * AppLiveData.htmlLiveData, so the page has to request ApiUrl.Member.html itself. The second test
 * checks titles, times formatted with DateUtil.formatFrontOne, and the HTML loaded into the
 * WebView. Pages are started through the helpers in UserTestHelpers, and each open comes more than
 * 2 s after the previous one.
 */
package com.alnonia.module_member.user

import android.webkit.WebView
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.bean.net.InboxBean
import com.blankj.utilcode.util.TimeUtils
import com.alnonia.module_member.utils.DateUtil
import com.cv.impl.api.ApiUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.entities.member.HtmlBean
import rdc.live.coremodel.datamodel.http.entities.member.Notice
import rdc.live.coremodel.livedata.AppLiveData

@RunWith(RobolectricTestRunner::class)
class UserPagesTest {
    /**
     * Created per test instance. Its received list records each request, which lets the test
     * confirm the html endpoint was hit.
     */
    private val backend = TestBackend.start()

    @Test
    fun sportRulesAreReadAgainWhenOnlyAboutUsIsCached() {
        AppLiveData.htmlLiveData.value = HtmlBean().apply { aboutus = "<p>关于我们</p>" }
        val page = openFromMine("玩法规则")
        assertEquals("玩法规则", page.findViewById<TextView>(R.id.titleName).text.toString())
        val web = shadowOf(page.findViewById<WebView>(R.id.webView))
        // The web content arrives asynchronously, so the test polls the last loadDataWithBaseURL
        // call instead of asserting at once. The cached about-us value alone does not contain the
        // rules text.
        TestBackend.waitFor { web.lastLoadDataWithBaseURL?.data?.contains("足球规则") == true }
        assertTrue(backend.received.any { it.path == ApiUrl.Member.html })
    }

    @Test
    fun messageDetailShowsAnInboxMessageOrANoticeWithItsTime() {
        val app = RuntimeEnvironment.getApplication()
        // Past the 2 s in which another open (RoomNoticeTest's) is refused.
        Thread.sleep(2001)
        MessageDetailFragment.startFragment(app, InboxBean().apply { title = "站内信"; content = "<b>你好</b>"; createTime = 1_700_000_000_000 })
        var page = nextAppPage()
        assertEquals("站内信", page.findViewById<TextView>(R.id.tvTitle).text.toString())
        assertEquals(TimeUtils.millis2String(1_700_000_000_000, DateUtil.formatFrontOne()),
            page.findViewById<TextView>(R.id.tvTime).text.toString())
        // The message body goes into webContent as HTML, and its bold markup is still present in
        // the loaded data.
        assertTrue(shadowOf(page.findViewById<WebView>(R.id.webContent)).lastLoadDataWithBaseURL.data.contains("<b>你好</b>"))
        page.finish()

        Thread.sleep(2001)
        // A notice without a start time shows its update time.
        MessageDetailFragment.startFragment(app, Notice.Data().apply { title = "公告"; updateTime = 1_600_000_000_000 })
        page = nextAppPage()
        // A notice puts its title in titleName, while an inbox message uses tvTitle.
        assertEquals("公告", page.findViewById<TextView>(R.id.titleName).text.toString())
        assertEquals(TimeUtils.millis2String(1_600_000_000_000, DateUtil.formatFrontOne()),
            page.findViewById<TextView>(R.id.tvTime).text.toString())
    }
}
