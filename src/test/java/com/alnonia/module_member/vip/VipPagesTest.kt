/*
 * Drives the VIP privileges page and the red-envelope page it opens, reaching each the way a
 * member would: the 我的钱包 row on the mine page, then the wallet's VIP button, then a welfare cell.
 * Before each test the backend's memory and the base config are cleared, sign-in is turned off and
 * MMkvCoreUtils.myInfoData is set to VIP level 1; after each test the level is cleared. openVip
 * waits until the welfare grid has its five cells, and openEnvelopes waits until the level label
 * reads 1, so every assertion runs on loaded data. RedEnvelopeAcquisitionFragment is also given
 * RedPacketBean values directly to cover each status.
 */
package com.alnonia.module_member.vip

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.bean.local.RedPacketBean
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.dialog.WelfareIntroductionDialog
import com.alnonia.module_member.heartwater.signIn
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.loan.LoanHomeFragment
import com.alnonia.module_member.lottery.LotteryMainActivity
import com.alnonia.module_member.personal.page.MyWalletActivity
import com.alnonia.module_member.user.nextPage
import com.alnonia.module_member.user.tapMineRow
import com.cv.impl.bean.BaseConfigBean
import com.cv.impl.constant.AppBaseLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData
import rdc.live.coremodel.util.MMkvCoreUtils

/** VIP privileges (the wallet's VIP button) and the red envelopes it opens from its welfare grid. */
@RunWith(RobolectricTestRunner::class)
class VipPagesTest {
    /**
     * One TestBackend per test instance. backend.forget() runs before each test, so received.last
     * only sees this test's requests.
     */
    private val backend = TestBackend.start()

    @Before
    fun reset() {
        backend.forget()
        AppBaseLiveData.baseConfigLiveData.value = null
        signIn(false) // the home's start then loads no member data over this level
        MMkvCoreUtils.myInfoData = MemberInfoData().apply { vipLevel = 1 }
        Thread.sleep(2001) // the pages' openers drop a second call within 2 s
    }

    @After
    fun forgetLevel() {
        MMkvCoreUtils.myInfoData = null
    }

    /**
     * Runs the tasks already queued on the main looper.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun FragmentParentActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** The VIP page from the wallet's VIP button (mine-page row 我的钱包), once its level info has arrived. */
    private fun openVip(): Pair<FragmentParentActivity, RecyclerView> {
        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java, tapMineRow("我的钱包")).setup().get()
        wallet.findViewById<View>(R.id.tvVipRewards).performClick()
        val page = nextPage(wallet)
        val grid = page.findViewById<RecyclerView>(R.id.welfareListView)
        // Five cells mean the level info has arrived. Laying out afterwards creates the cell views
        // that row() reads.
        TestBackend.waitFor { grid.adapter!!.itemCount == 5 }
        grid.layoutRows()
        return page to grid
    }

    /** Taps welfare [i] and starts the envelope page it opens. */
    private fun openEnvelopes(i: Int): FragmentParentActivity {
        val (vip, grid) = openVip()
        grid.row(i).performClick()
        val page = nextPage(vip)
        // The envelope page fills leveView from the member's level, which is 1 here, once its data
        // arrives.
        TestBackend.waitFor { page.text(R.id.leveView) == "1" }
        return page
    }

    @Test
    fun vipPageShowsTheLevelWelfareAndOpensExplanationAndBet() {
        val (page, grid) = openVip()
        assertEquals("VIP特权", page.text(R.id.titleName))
        // One amount per welfare cell, in grid order. Cell 3 is the loan cell, and its value
        // depends on the base config, which is null here.
        assertEquals(listOf("18", "8", "18", "1000", "暂无"), (0 until 5).map { grid.row(it).text(R.id.amountView) })
        assertEquals("周红包", grid.row(1).text(R.id.titleView))
        assertEquals("保级流水(30天)", page.text(R.id.keepDays))
        assertEquals("100", page.text(R.id.accumulatedRecharge))
        assertEquals(View.GONE, page.findViewById<View>(R.id.qualifyLayout).visibility) // the first card is the member's level
        val labels = page.findViewById<RecyclerView>(R.id.vipLabelListView).apply { layoutRows() }
        assertEquals(listOf("VIP1", "VIP2"), (0 until 2).map { labels.row(it).text(R.id.labelView) })
        // Tapping the VIP2 label shows that level's turnover requirement, formatted with a
        // thousands separator.
        labels.row(1).performClick()
        assertEquals("3,000", page.text(R.id.liushuiyaoqiuView))

        page.findViewById<View>(R.id.explainView).performClick()
        val decor = page.window.decorView as ViewGroup
        // The introduction dialog is added as the last child of the decor view rather than as a
        // fragment, so the test polls the type of that child.
        TestBackend.waitFor { decor.getChildAt(decor.childCount - 1) is WelfareIntroductionDialog }
        val web = decor.getChildAt(decor.childCount - 1).findViewById<WebView>(R.id.contentView)
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL.data.contains("红包每周发放"))

        page.findViewById<View>(R.id.betView).performClick()
        // The bet button starts LotteryMainActivity directly from this page.
        assertEquals(LotteryMainActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun monthEnvelopeShowsItsRequirementsAndTheWeekOneIsClaimed() {
        val page = openEnvelopes(2)
        // Each unmet condition takes its own line in dateViewOne: the bet condition first, then
        // the recharge condition.
        assertEquals("有效投注为1000才能领取\n充值为500才能领取", page.text(R.id.dateViewOne))
        assertEquals("100", page.text(R.id.moneyView))
        val records = page.findViewById<RecyclerView>(R.id.recyclerView)
        TestBackend.waitFor { records.adapter!!.itemCount == 1 }

        page.findViewById<View>(R.id.weekTabView).performClick()
        // The week tab shows the amount with two decimals on one line and the label on the next.
        assertEquals("8.88\n周红包", page.text(R.id.weekAmountView))
        val pickup = page.findViewById<View>(R.id.weekPickupView)
        assertTrue(pickup.isEnabled)
        pickup.performClick()
        // A successful claim adds the week amount to the balance: 100 + 8.88 = 108.88. The request
        // body names the week envelope w1.
        TestBackend.waitFor { page.text(R.id.moneyView) == "108.88" }
        assertTrue(backend.received.last { it.path.endsWith("redEnvelopePickUp") }.body.contains("\"w1\""))
        assertFalse(pickup.isEnabled)
    }

    @Test
    fun statusesShowUpgradeExpiryOrOneRequirement() {
        val page = openEnvelopes(1)
        val fragment = page.getCurrentFragment() as RedEnvelopeAcquisitionFragment
        // Calls setRedEnvelopeData directly to walk through the statuses without new backend
        // answers. Only status, awardAmount and weekBet are set.
        fun show(status: Int, bet: String = "") = fragment.setRedEnvelopeData(RedPacketBean().apply {
            this.status = status; awardAmount = "8"; weekBet = bet
        })
        show(1)
        // Status 1 replaces the amount with a dash and shows a message naming VIP1.
        assertEquals("━" to "VIP1暂无红包，请升级", page.text(R.id.weekAmountView) to page.text(R.id.dateViewOne))
        show(3)
        assertEquals("已过期", page.text(R.id.dateViewOne))
        // Status 4 shows a single requirement taken from weekBet, and the pickup button stays
        // disabled.
        show(4, bet = "300")
        assertEquals("有效投注为300才能领取", page.text(R.id.dateViewOne))
        assertFalse(page.findViewById<View>(R.id.weekPickupView).isEnabled)
    }

    @Test
    fun refusedClaimShowsTheServersMessage() {
        // The claim endpoint answers code 500 with a message, so the page shows that message
        // instead of crediting the envelope.
        backend.answer("/LIVE-MEMBER/vip/redEnvelopePickUp", "500", "未达到领取条件")
        val page = openEnvelopes(1)
        page.findViewById<View>(R.id.weekPickupView).performClick()
        val fragment = page.getCurrentFragment()!!
        // The notice is added to the fragment's child fragment manager, not the activity's. idle()
        // then lets its view be created.
        TestBackend.waitFor { fragment.childFragmentManager.findFragmentByTag("NoticeDialog") != null }
        idle()
        val dialog = fragment.childFragmentManager.findFragmentByTag("NoticeDialog") as NoticeDialog
        assertEquals("未达到领取条件", dialog.requireView().findViewById<TextView>(R.id.tvContent).text.toString())
        // The refusal dialog cannot be cancelled, and the balance stays at 100.
        assertFalse(dialog.isCancelable)
        assertEquals("100", page.text(R.id.moneyView))
    }

    @Test
    fun loanOpensOnlyWhenTheConfigOffersIt() {
        // With showBorrow 0 the loan cell shows the no-value text, and tapping it starts nothing.
        AppBaseLiveData.baseConfigLiveData.value = BaseConfigBean().apply { showBorrow = 0 }
        var (page, grid) = openVip()
        assertEquals("暂无", grid.row(3).text(R.id.amountView))
        grid.row(3).performClick()
        assertEquals(null, shadowOf(page).nextStartedActivity)
        page.finish()

        // The second opening comes more than 2 s after the first. With showBorrow 1 the same cell
        // opens LoanHomeFragment.
        Thread.sleep(2001)
        AppBaseLiveData.baseConfigLiveData.value = BaseConfigBean().apply { showBorrow = 1 }
        openVip().let { page = it.first; grid = it.second }
        grid.row(3).performClick()
        assertEquals(LoanHomeFragment::class.java.name, nextPage(page).mFragmentName)
    }
}
