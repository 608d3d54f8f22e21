/*
 * Drives the 计划大神 follow-order screens under Robolectric against TestBackend, which gives canned
 * answers and records each request's path, query and body in backend.received. Each test opens the
 * screen through openFromMine and waits with TestBackend.waitFor until asynchronous answers have
 * filled the views. It then taps rows and buttons and checks texts, toasts, started activities and
 * what was sent. The helpers flush the main looper, lay out list rows before looking them up,
 * gather every fragment including nested ones so dialogs can be found, and build the
 * FragmentParentActivity that a tap started.
 */
package com.alnonia.module_member.heartwater

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.dialog.VerifyPayPwdDialog
import com.alnonia.module_member.heartwater.dialog.RewardDialog
import com.alnonia.module_member.heartwater.page.ExpertDetailsFragment
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.user.homeWithMemberData
import com.alnonia.module_member.user.openFromMine
import com.alnonia.module_member.user.pwd.SetPayPassActivity
import com.cv.impl.api.ApiUrl
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData

@RunWith(RobolectricTestRunner::class)
class FollowOrderPagesTest {
    /**
     * JUnit makes a new instance for each test, so TestBackend.start runs once per test; the tests
     * read its received list to check requests.
     */
    private val backend = TestBackend.start()

    /**
     * Runs every task queued on the main looper, so work that a click posts, such as adding a
     * dialog fragment, is done before the next lookup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * layoutRows comes first so that a holder exists for position i. The result is null while the
     * row or the view is missing, which lets waitFor poll on it until the data has come.
     */
    private fun RecyclerView.rowView(i: Int, id: Int): TextView? =
        run { layoutRows(); findViewHolderForAdapterPosition(i)?.itemView?.findViewById(id) }

    private fun Activity.list(id: Int) = findViewById<RecyclerView>(id)

    /**
     * Walks each fragment and then its children, depth first, so a dialog shown through a child
     * fragment manager is found as well as top-level ones.
     */
    private fun FragmentActivity.all(): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap { walk(it) }
        return supportFragmentManager.fragments.flatMap { walk(it) }
    }

    /**
     * Reads the intent that the given activity last started from its shadow and takes it out of
     * the queue, then creates and resumes the FragmentParentActivity it names.
     */
    private fun next(from: Activity): FragmentParentActivity =
        Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()

    @Test
    fun hotPlanTipChecksTheAmountAndSendsItWithThePayPassword() {
        // Signs in before the page opens, so the page's requests go out with the token.
        signIn()
        val page = openFromMine("计划大神", homeWithMemberData())
        // With hasPayPwd true, a tip is expected to ask for the pay password instead of sending
        // the user to set one.
        UserManagerApp.myInfoData = MemberInfoData().apply { hasPayPwd = true }
        TestBackend.waitFor { page.list(R.id.recyclerAllHot) != null } // the pager's lists come with an answer
        val hot = page.list(R.id.recyclerAllHot)
        val experts = page.findViewById<TextView>(R.id.tvAllPanelist)
        // The hot row and the expert count come from two separate requests, so the test waits for
        // both.
        TestBackend.waitFor { hot.rowView(0, R.id.tvContent)?.text == "大小:大" && experts.text.isNotEmpty() } // two requests
        assertEquals("全部专家(12)", experts.text.toString())
        // Taps the tip on the first hot row, then idles so the RewardDialog is added.
        hot.rowView(0, R.id.tvReward)!!.performClick(); idle()
        val tip = page.all().filterIsInstance<RewardDialog>().single()
        assertEquals("大神甲", tip.requireView().findViewById<TextView>(R.id.tvName).text.toString())
        // An amount of 0 is refused with a toast, and no request is made.
        tip.requireView().findViewById<EditText>(R.id.etJinge).setText("0")
        tip.requireView().findViewById<View>(R.id.tvCommit).performClick()
        assertEquals("输入金额不能为空或者0", ShadowToast.getTextOfLatestToast())
        tip.requireView().findViewById<EditText>(R.id.etJinge).setText("5")
        // Lets real time pass between the two taps on tvCommit before the second tap, which is
        // expected to go through.
        Thread.sleep(610)
        tip.requireView().findViewById<View>(R.id.tvCommit).performClick(); idle()
        // The verify-password call must already have its canned success when confirm is tapped.
        backend.answer(ApiUrl.Member.verifyPayPwd, "200", "成功", 1)
        // The password dialog sits in the tip's own child fragment manager.
        val verify = tip.childFragmentManager.fragments.filterIsInstance<VerifyPayPwdDialog>().single()
        verify.requireView().findViewById<EditText>(R.id.etInput).setText("123456")
        verify.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        // The reward request goes out asynchronously, so the test waits until the backend has
        // recorded it.
        TestBackend.waitFor { backend.received.any { it.path == ApiUrl.HeartWater.reward } }
        backend.forget()
        val sent = backend.received.last { it.path == ApiUrl.HeartWater.reward }.body
        // The amount is sent as the string "5". The password field holds a fixed string that
        // differs from the six digits typed in.
        assertTrue(sent, sent.contains("\"rewardAmount\":\"5\"") && sent.contains("\"payPwd\":\"e10adc3949ba59abbe56e057f20f883e\""))

        // Without a pay password the tip asks to set one first.
        UserManagerApp.myInfoData = MemberInfoData()
        // The earlier tip may still be listed among the fragments, so last() picks the dialog this
        // tap opened.
        hot.rowView(0, R.id.tvReward)!!.performClick(); idle()
        val again = page.all().filterIsInstance<RewardDialog>().last()
        again.requireView().findViewById<EditText>(R.id.etJinge).setText("5")
        again.requireView().findViewById<View>(R.id.tvCommit).performClick()
        // Without a pay password, commit starts SetPayPassActivity and sends no reward.
        assertEquals(SetPayPassActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun expertListTipTakesTheWholeCapAndRefusesALongerAmount() {
        // The cap is answered as a fraction. The dialog is expected to hold 500, its whole part.
        backend.answer(ApiUrl.HeartWater.interactiveConfig, "200", "成功", mapOf("maxRewardAmount" to 500.5))
        val main = openFromMine("计划大神")
        TestBackend.waitFor { main.findViewById<TextView>(R.id.tvAllPanelist)?.text?.isNotEmpty() == true }
        main.findViewById<View>(R.id.tvAllPanelist).performClick()
        // Tapping the expert count opens the expert list in a new FragmentParentActivity.
        val page = next(main)
        TestBackend.waitFor { page.list(R.id.recyclerview)?.rowView(0, R.id.tvReward) != null }
        val experts = page.list(R.id.recyclerview)
        // the cap comes with its own answer: tapped until a tip has it
        val tips = { page.all().filterIsInstance<RewardDialog>() }
        // The config answer may come after the first tap. Each poll therefore taps and idles again
        // until some dialog holds the cap; the earlier dialogs stay, which is why first is used
        // below.
        TestBackend.waitFor { experts.rowView(0, R.id.tvReward)!!.performClick(); idle(); tips().any { it.maxRewardAmount == 500 } }
        backend.forget()
        val tip = tips().first { it.maxRewardAmount == 500 }
        // Eleven digits is far over 500, so commit shows the over-limit toast.
        tip.requireView().findViewById<EditText>(R.id.etJinge).setText("99999999999")
        tip.requireView().findViewById<View>(R.id.tvCommit).performClick()
        assertEquals("打赏金额超过限制", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun rankingStripShowsThreePlacesOrAnEmptyUntappablePlaceBesideASingleEntry() {
        val page = openFromMine("计划大神")
        TestBackend.waitFor { page.list(R.id.recyclerAllHot)?.rowView(0, R.id.tvContent) != null } // the hot plans
        val strip = page.list(R.id.recyclerExpertRanking)
        // The strip is expected to hold exactly three places.
        TestBackend.waitFor { strip.adapter!!.itemCount == 3 }
        // Moves the main looper clock on 100 ms so the strip's pending layout runs before a holder
        // is asked for.
        fun place(i: Int): View {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) // the strip's layout
            return strip.findViewHolderForAdapterPosition(i)!!.itemView
        }
        // The rt_lianzhong choice is checked when the page opens.
        assertTrue(page.findViewById<RadioButton>(R.id.rt_lianzhong).isChecked)
        // the podium: second, first, third, each a third of the strip
        assertEquals(listOf("大神丙", "大神乙", "大神甲"),
            (0..2).map { place(it).findViewById<TextView>(R.id.tvName).text.toString() })
        // Each place takes the strip width divided by 3, rounded down by integer division.
        assertEquals(strip.width / 3, place(0).width)
        // Under rt_shenlv the data has a single entry. Place 0 is kept, but invisible, so the
        // entry stays in the middle slot and shows 80%.
        page.findViewById<View>(R.id.rt_shenlv).performClick()
        assertEquals(View.INVISIBLE, place(0).visibility)
        assertEquals("80%", place(1).findViewById<TextView>(R.id.tvAmount).text.toString())
        place(0).performClick()
        // Tapping the empty place starts nothing.
        assertNull(shadowOf(page).nextStartedActivity)
    }

    @Test
    fun aboutMeTabsShowTheIncomeAndRewardsSwitchType() {
        signIn()
        val main = openFromMine("计划大神")
        main.findViewById<View>(R.id.ivAboutme).performClick()
        val about = next(main)
        val tabs = about.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        // The about page is filled once its four tabs have come in; tvNumber shows 66.
        TestBackend.waitFor { tabs.tabCount == 4 }
        assertEquals("66", about.findViewById<TextView>(R.id.tvNumber).text.toString())
        val plans = about.list(R.id.recyclerview)
        TestBackend.waitFor { plans.rowView(0, R.id.tvInfo)?.text == "D1" }
        // Tab 3 holds the heart-water region. Its llMacau switch asks myReward again with type=2
        // and sets the title to total reward spending.
        tabs.getTabAt(3)!!.select()
        TestBackend.waitFor { about.findViewById<View>(R.id.heartWaterRegion) != null }
        about.findViewById<View>(R.id.llMacau).performClick()
        TestBackend.waitFor { backend.received.any { it.path == ApiUrl.HeartWater.myReward && it.query["type"] == "2" } }
        assertEquals("打赏总支出", about.findViewById<TextView>(R.id.tvEarningsTitle).text.toString())
    }

    @Test
    fun expertPageShowsRatesAndFollows() {
        signIn()
        // One plan row; a copy with id 2 makes the second, so the list ends on id 2.
        val plan = mapOf("id" to 1, "planId" to 501, "expertName" to "大神甲", "betsContent" to "大小:大", "lastIssueStopTime" to 4102444800000)
        backend.answer(ApiUrl.HeartWater.expertDetailSale, "200", "成功", listOf(plan, plan + ("id" to 2)))
        // Started with the application as context, so the intent is read from the application's
        // shadow rather than from an activity's.
        ExpertDetailsFragment.startFragment(org.robolectric.RuntimeEnvironment.getApplication(), 1L, "ssc1")
        val page = Robolectric.buildActivity(FragmentParentActivity::class.java,
            shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).nextStartedActivity).setup().get()
        val rate = page.findViewById<TextView>(R.id.tvTotalProfitValue)
        // The rate text and "10中8" come from the backend's expert-detail answer.
        TestBackend.waitFor { rate.text.toString() == "35%" }
        assertEquals("10中8", page.findViewById<TextView>(R.id.tvEvenValue).text.toString())
        // Following sends attention with follow true, and the button text turns to 取消关注.
        page.findViewById<View>(R.id.tvFocus).performClick()
        TestBackend.waitFor { page.findViewById<TextView>(R.id.tvFocus).text.toString() == "取消关注" }
        assertTrue(backend.received.last { it.path == ApiUrl.HeartWater.attention }.body.contains("\"follow\":true"))
        val plans = page.list(R.id.recyclerView)
        TestBackend.waitFor { plans.rowView(0, R.id.tvContent)?.text == "大小:大" && plans.adapter!!.itemCount == 2 }
        backend.forget()
        // the next page reads on from the last plan listed
        (plans.parent as SmartRefreshLayout).loadMore()
        TestBackend.waitFor { backend.received.any { it.path == ApiUrl.HeartWater.expertDetailSale && it.query["lastId"] == "2" } }
    }

    @Test
    fun pushOrderOpensTheLotteriesBySeriesAndAClosedOnesNotice() {
        val main = openFromMine("计划大神")
        TestBackend.waitFor { main.list(R.id.recyclerAllHot)?.rowView(0, R.id.tvContent) != null } // the pager's lists
        main.findViewById<View>(R.id.btnTuidan).performClick()
        val lotteries = next(main)
        val tabs = lotteries.findViewById<com.google.android.material.tabs.TabLayout>(R.id.tabLayout)
        // One tab for each of the eight series, with 时时彩 first.
        TestBackend.waitFor { tabs.tabCount == 8 } // the eight series of the full data
        assertEquals("时时彩", tabs.getTabAt(0)!!.customView!!.findViewById<TextView>(R.id.tv_title).text.toString())
        val notice = arrayListOf<View>()
        // findViewsWithText adds to notice, so the list stays non-empty once any view showing 维护中
        // has been seen.
        TestBackend.waitFor { lotteries.window.decorView.findViewsWithText(notice, "维护中", View.FIND_VIEWS_WITH_TEXT); notice.isNotEmpty() }
    }
}
