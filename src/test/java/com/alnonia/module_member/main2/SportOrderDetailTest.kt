/*
 * Opens the sport order detail page through SportOrderDetailFragment.startFragment, first signed
 * out and then signed in. Signed out, the call opens the login fragment instead. Signed in, the
 * page loads the order from the backend, and the order's status picks the result label and whether
 * the cancel button shows. The orderDetail answer is swapped before cancel is tapped, so the
 * reload after cancelling returns the cancelled status.
 */
package com.alnonia.module_member.main2

import android.view.View
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.heartwater.signIn
import com.alnonia.module_member.login.page.LoginFragment
import com.alnonia.module_member.main2.fragment.SportOrderDetailFragment
import com.alnonia.module_member.user.nextAppPage
import com.cv.impl.api.ApiUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SportOrderDetailTest {
    @After
    fun reset() = TestBackend.backend.forget().also { signIn(false) }

    /**
     * Builds an orderDetail answer in which only the status varies; bunchType 5 gives the
     * lotteryTypeName asserted below.
     */
    private fun order(status: String) = mapOf("orderNo" to "S2", "status" to status, "createTime" to "0", "bunchType" to "5")

    @Test
    fun loggedOutOpensLoginAndAnUnsettledOrderIsCancelledAndReloaded() {
        val backend = TestBackend.start()
        val app = RuntimeEnvironment.getApplication()
        signIn(false)
        SportOrderDetailFragment.startFragment(app, "S2")
        assertEquals(LoginFragment::class.java.name, shadowOf(app).nextStartedActivity.getStringExtra("fragment_name"))
        signIn()
        // Status 2 shows the unsettled label and leaves the cancel button visible.
        backend.answer(ApiUrl.Sport.orderDetail, "200", "成功", order("2"))
        SportOrderDetailFragment.startFragment(app, "S2")
        val page = nextAppPage()
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        val cancel = page.findViewById<View>(R.id.cancelOrder)
        TestBackend.waitFor { text(R.id.winFlag) == "待开奖" }
        assertEquals(View.VISIBLE, cancel.visibility)
        assertEquals("混合过关", text(R.id.lotteryTypeName))
        // The answer is changed before the tap, so the reload that follows the cancel sees status
        // 10.
        backend.answer(ApiUrl.Sport.orderDetail, "200", "成功", order("10"))
        cancel.performClick()
        TestBackend.waitFor { text(R.id.winFlag) == "已撤单" }
        assertTrue(backend.received.last { it.path == ApiUrl.Sport.orderCancel }.body.contains("S2"))
        assertEquals(View.GONE, cancel.visibility)
        // The page's loading dialog is no longer showing once the reload has ended.
        assertFalse((page.getCurrentFragment() as SportOrderDetailFragment).mLoadingDialog!!.isShowing)
    }
}
