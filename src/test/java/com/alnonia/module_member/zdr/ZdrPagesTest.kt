/*
 * Drives the two Zdr fragments that have no opener in the app by hosting each one in
 * FragmentParentActivity, against a TestBackend that records requests and serves answers. Each
 * test starts the host and takes the page it opened with nextAppPage. It then polls with
 * TestBackend.waitFor until a view reaches the awaited state, and checks the WebView content and
 * the request that was sent. The @After forget clears any answer a test set, so the next test gets
 * the default ones.
 */
package com.alnonia.module_member.zdr

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.user.nextAppPage
import com.cv.impl.api.ApiUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** FragmentZdrDanBao and FragmentZdrUrl have no opener in the app: they are hosted through their own class here. */
@RunWith(RobolectricTestRunner::class)
class ZdrPagesTest {
    private val backend = TestBackend.start()

    @After
    fun tearDown() = backend.forget()

    /**
     * This is the shadow of the page's WebView; its last loadDataWithBaseURL call shows which HTML
     * the fragment rendered.
     */
    private fun web(page: FragmentParentActivity) = shadowOf(page.findViewById<WebView>(R.id.web))

    @Test
    fun guaranteePageShowsTheFirstHtmlAndRetriesAfterAFailure() {
        // The first danbao request is made to fail with a 500, so the page shows its retry text
        // instead of the WebView.
        backend.answer(ApiUrl.Zdr.danbao, "500", "服务器错误")
        FragmentParentActivity.startFragment(RuntimeEnvironment.getApplication(), FragmentZdrDanBao::class.java, null)
        val page = nextAppPage()
        TestBackend.waitFor { page.findViewById<TextView>(R.id.tvLoading)?.text?.isNotEmpty() == true }
        val retry = page.findViewById<TextView>(R.id.tvLoading)
        assertEquals("加载失败点击屏幕重试", retry.text.toString())
        // Dropping the override means the retry gets the default answer, whose HTML holds the
        // guarantee text.
        backend.forget()
        retry.performClick()
        TestBackend.waitFor { web(page).lastLoadDataWithBaseURL?.data?.contains("担保说明") == true }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.web).visibility)
    }

    @Test
    fun urlPageAsksForItsLottery() {
        FragmentParentActivity.startFragment(RuntimeEnvironment.getApplication(), FragmentZdrUrl::class.java,
            FragmentZdrUrl.newInstance("2032").arguments)
        val page = nextAppPage()
        TestBackend.waitFor { web(page).lastLoadDataWithBaseURL?.data?.contains("网址") == true }
        // The id has to arrive as the lotteryId query value of the urls request.
        assertEquals("2032", backend.received.last { it.path == ApiUrl.Zdr.urls }.query["lotteryId"])
    }
}
