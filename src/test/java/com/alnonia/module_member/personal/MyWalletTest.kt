/*
 * Opens the wallet from the Mine page's 我的钱包 row as test01 and checks its sums, its coin and game
 * balances, what an error answer does, the eye toggle that masks the amounts, and the pages opened
 * by the VIP rewards and cards links. The sums and balances arrive from TestBackend, so each check
 * waits with waitFor. After the test the backend's state is cleared with forget(), since the error
 * answer set here would otherwise stay.
 */
package com.alnonia.module_member.personal

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.personal.page.MyBankActivity
import com.alnonia.module_member.personal.page.MyWalletGameBalanceFragment
import com.alnonia.module_member.personal.page.MyWalletActivity
import com.alnonia.module_member.routeFromThisApp
import com.alnonia.module_member.user.logInTest01
import com.alnonia.module_member.user.tapMineRow
import com.alnonia.module_member.vip.VIPExclusiveFragment
import com.cv.impl.api.ApiUrl
import com.cv.impl.constant.AppBaseLiveData
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.observable.BalanceLiveData

@RunWith(RobolectricTestRunner::class)
class MyWalletTest {
    @After
    fun forget() = TestBackend.backend.forget()

    @Test
    fun walletShowsSumsAndBalancesKeepsThemOnAFailedRefreshMasksThemAndOpensItsPages() {
        TestBackend.start()
        logInTest01()
        // Clears the current coin and the shared balance first, so the page shows only what it
        // loads itself.
        AppBaseLiveData.coinTypeLiveData.value = null
        BalanceLiveData.getInstance().value = null
        val page = Robolectric.buildActivity(MyWalletActivity::class.java, tapMineRow("我的钱包")).setup().get()
        // Reads a view's text on this page by id.
        fun text(id: Int) = page.findViewById<TextView>(id).text.toString()
        TestBackend.waitFor { text(R.id.sumReward) == "¥ 18.800" }
        assertEquals("¥ 30.000", text(R.id.sumActivity))
        val refresh = page.findViewById<View>(R.id.ivRefresh)
        // The refresh loads the platform and coin balances; the coin balance shows with grouping
        // and three decimals, as CNY 1,288.500.
        refresh.performClick()
        TestBackend.waitFor { text(R.id.tvPlatformMoney) == "¥ 1288.5" }
        assertEquals("CNY 1,288.500", text(R.id.tvCoinBalance))
        val coins = page.findViewById<RecyclerView>(R.id.recyclerView).apply { layoutRows() }
        assertEquals("1,288.500", coins.row(0).text(R.id.tvMoney))
        // An error answer keeps the sums shown and stops the spinner.
        TestBackend.backend.answer(ApiUrl.Member.baoBiaoAll, "500", "失败")
        // Spaces this refresh click more than 600 ms after the last one.
        Thread.sleep(610)
        refresh.performClick()
        // A finished spinner marks the failed refresh as handled.
        TestBackend.waitFor { !page.findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing }
        assertEquals("¥ 18.800", text(R.id.sumReward))

        page.findViewById<View>(R.id.cbEye).performClick()
        // The eye toggle masks the reward sum, the platform money and the coin balance as ***.
        listOf(R.id.sumReward, R.id.tvPlatformMoney, R.id.tvCoinBalance).forEach { assertEquals("***", text(it)) }
        page.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        TestBackend.waitFor { page.supportFragmentManager.findFragmentById(R.id.container) is MyWalletGameBalanceFragment }
        val games = page.findViewById<RecyclerView>(R.id.recyclerView)
        TestBackend.waitFor { games.adapter!!.itemCount == 1 }
        games.layoutRows()
        // The game balances on the second tab stay masked as well.
        assertEquals("AG视讯 ***", games.row(0).text(R.id.tvName) + " " + games.row(0).text(R.id.tvMoney))

        page.findViewById<View>(R.id.tvVipRewards).performClick()
        assertEquals(VIPExclusiveFragment::class.java.name, shadowOf(page).nextStartedActivity.getStringExtra("fragment_name"))
        routeFromThisApp()
        page.findViewById<View>(R.id.tvCards).performClick()
        // The cards link starts the bank page from the application context, with listType 1.
        val bank = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(1, bank.getIntExtra("listType", 0))
        val wallets = Robolectric.buildActivity(MyBankActivity::class.java, bank).setup().get().findViewById<RecyclerView>(R.id.recyclerView)
        TestBackend.waitFor { wallets.adapter!!.itemCount > 0 }
    }
}
