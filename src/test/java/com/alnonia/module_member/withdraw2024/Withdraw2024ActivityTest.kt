/*
 * Opens Withdraw2024Activity through its ARouter route after a real login, a home start and a
 * member-info load, then checks the withdrawal page and the pages it starts. open() clears coin
 * and balance, logs in test01, makes getAppMember report whether a pay password exists, waits for
 * the home to load member data, and sets the user's phone before routing. reset() runs after each
 * test and also in the middle of one, clearing the backend's memory and the member data. Started
 * pages are built from their Intents, and their lists are awaited through rows(), because every
 * list fills asynchronously from TestBackend.
 */
package com.alnonia.module_member.withdraw2024

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.routeFromThisApp
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.personal.fragment.OtherWithdrawTypeFragment
import com.alnonia.module_member.user.TransactionDetailsFragment
import com.alnonia.module_member.user.homeWithMemberData
import com.alnonia.module_member.user.logInTest01
import com.alnonia.module_member.user.page
import com.cv.impl.api.ApiUrl
import com.cv.impl.constant.AppBaseLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import rdc.live.common.base.ARouterPathMember
import rdc.live.coremodel.datamodel.http.entities.member.MyUserInfoParent
import rdc.live.coremodel.livedata.AppLiveData

@RunWith(RobolectricTestRunner::class)
class Withdraw2024ActivityTest {
    @After
    fun reset() {
        TestBackend.backend.forget()
        UserManagerApp.myInfoData = null // posted: let it land before the next test
        shadowOf(android.os.Looper.getMainLooper()).idle()
        AppLiveData.userInfoLiveData.value = null
    }

    /** Logs in (with a pay password unless [payPwd] is false) and opens the page through its ARouter route, as the wallet does. */
    private fun open(payPwd: Boolean = true, phone: String? = "86_13800000000"): Withdraw2024Activity {
        val backend = TestBackend.start()
        // Another class may have left its coin and balance: the page must show its own.
        AppBaseLiveData.coinTypeLiveData.value = null
        AppBaseLiveData.balanceLiveData.value = -1.0 // no answer gives it; null would break pages still observing it
        logInTest01()
        backend.answer(ApiUrl.Member.getAppMember, "200", "成功", mapOf("memberId" to "10001", "hasPayPwd" to payPwd))
        // The getAppMember answer registered just above is in place before the home's start loads
        // member data.
        homeWithMemberData()
        // Set after the home's load so that it stays. A null phone is what triggers the bind-phone
        // notice.
        AppLiveData.userInfoLiveData.value = MyUserInfoParent(MyUserInfoParent.UserInfo().apply { this.phone = phone; realName = "张三" })
        routeFromThisApp()
        ARouter.getInstance().build(ARouterPathMember.ActivityWithDrawNews).navigation()
        // The route's start is read from the application's shadow, not from an activity's.
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        return Robolectric.buildActivity(Withdraw2024Activity::class.java, intent).setup().get()
    }

    private fun started(page: Withdraw2024Activity): Intent = shadowOf(page).nextStartedActivity

    /** Starts the page of [intent] and waits for its list's [count] rows. */
    private fun rows(intent: Intent, count: Int): RecyclerView =
        page(intent).findViewById<RecyclerView>(R.id.recyclerView).apply { TestBackend.waitFor { adapter!!.itemCount == count }; layoutRows() }

    @Test
    fun withdrawTypesBonusAndHintAreShownAndOpenTheirPages() {
        val page = open()
        val list = page.findViewById<RecyclerView>(R.id.recyclerWithdrawType)
        val note = page.findViewById<TextView>(R.id.tvHintWithdrawNote)
        val give = page.findViewById<TextView>(R.id.tvGivePercent)
        // All four must hold together: three withdraw types, the limits note shown, the bonus
        // filled in, and the balance changed from the -1.0 set in open().
        TestBackend.waitFor { list.adapter!!.itemCount == 3 && note.visibility == View.VISIBLE && give.text.isNotEmpty() && AppBaseLiveData.balanceLiveData.value != -1.0 }
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.nsv).visibility)
        // The balance reads as the coin code, a space, then the amount. Passing the text as the
        // message shows it on failure.
        page.findViewById<TextView>(R.id.tvBalance).text.toString().let { assertTrue(it, it.startsWith("CNY ") && it.contains("288")) }
        assertTrue(note.text.toString().startsWith("单笔提现金额 100 - 50000，每日可提现 5 次，今日已提现 1 次"))
        assertEquals("+1.5%", give.text.toString())
        page.findViewById<View>(R.id.clAbpay).performClick()
        // Each started page is a FragmentParentActivity whose fragment is named by the
        // fragment_name extra and whose arguments are in fragment_args.
        assertEquals(Withdraw2024ByAbpay1Fragment::class.java.name, started(page).getStringExtra("fragment_name"))
        list.layoutRows()
        list.row(0).performClick()
        started(page).let {
            assertEquals(Withdraw2024ByOther1Fragment::class.java.name, it.getStringExtra("fragment_name"))
            // The first type opens the other-withdraw flow with type 1.
            assertEquals(1, it.getBundleExtra("fragment_args")!!.getInt("type"))
            // Its first step lists the member's bank cards by their last four digits.
            assertEquals("1234", rows(it, 1).row(0).text(R.id.tvNum))
        }
        list.row(1).performClick()
        started(page).let {
            assertEquals(OtherWithdrawTypeFragment::class.java.name, it.getStringExtra("fragment_name"))
            assertEquals("USDT-ERC20", rows(it, 2).row(1).text(R.id.tvName))
        }
        list.row(2).performClick()
        // The third type only shows a toast and starts no page.
        assertEquals("暂不支持", ShadowToast.getTextOfLatestToast())
        // Pauses just over 600 ms before the next tap, as loginPage does.
        Thread.sleep(610)
        page.findViewById<View>(R.id.tvDetail).performClick()
        started(page).let {
            assertEquals(TransactionDetailsFragment::class.java.name, it.getStringExtra("fragment_name"))
            // The details page opens with type 2. Its two records are checked by title, and the
            // second record also by its number.
            assertEquals(2, it.getBundleExtra("fragment_args")!!.getInt("type"))
            val records = rows(it, 2)
            assertEquals(listOf("充值成功", "审核中"), (0..1).map { i -> records.row(i).text(R.id.tvTitle) })
            assertEquals("R20260102002", records.row(1).text(R.id.tvContent1))
        }
    }

    @Test
    fun withoutAPayPasswordOnlyTheSetPasswordPanelShows() {
        val page = open(payPwd = false)
        // containerSettingPwd sits inside the panel whose visibility changes, so the test checks
        // the parent.
        val panel = page.findViewById<View>(R.id.containerSettingPwd).parent as View
        TestBackend.waitFor { panel.visibility == View.VISIBLE }
        assertEquals(View.GONE, page.findViewById<View>(R.id.nsv).visibility)
    }

    @Test
    fun gatesStopAWithdrawal() {
        // No phone: the bind-phone notice opens with the page, and again on a withdrawal.
        val page = open(phone = null)
        // With no phone, the page shows the bind-phone NoticeDialog as soon as it opens.
        TestBackend.waitFor { page.supportFragmentManager.findFragmentByTag("NoticeDialog") is NoticeDialog }
        assertEquals("为了您的资金安全，提现前请先绑定手机号", (page.supportFragmentManager.findFragmentByTag("NoticeDialog") as NoticeDialog).content)
        // Zero balance: a toast, and no page opens.
        reset()
        // Answered before open(), so this page's balance request returns 0.
        TestBackend.start().answer(ApiUrl.Member.balance, "200", "成功", "0")
        val zero = open()
        val list = zero.findViewById<RecyclerView>(R.id.recyclerWithdrawType)
        // Waiting for a balance of 0.0 means the tap is judged on the zero answer, not on the -1.0
        // set in open().
        TestBackend.waitFor { list.adapter!!.itemCount == 3 && AppBaseLiveData.balanceLiveData.value == 0.0 }
        list.layoutRows()
        list.row(0).performClick()
        assertEquals("当前余额为零，不可提现", ShadowToast.getTextOfLatestToast())
        // The zero-balance gate starts no activity.
        assertEquals(null, shadowOf(zero).nextStartedActivity)
    }
}
