/*
 * Signs test01 in and follows the home screen into the wallet, lottery, add-coin and VIP pages,
 * checking that data loaded at start reaches each of them. Member state lives in shared LiveData
 * and MMKV, so forgetMember clears it before each sign-in. Without that, values left by earlier
 * classes would satisfy the waits before this start had loaded anything. logInOnLoginPage waits
 * for the login page to finish, then builds MainActivity3 from the intent that page started.
 */
package com.alnonia.module_member.main3

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.TestBackend.waitFor
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.heartwater.signIn
import com.alnonia.module_member.personal.page.MyWalletActivity
import com.alnonia.module_member.user.logInTest01
import com.alnonia.module_member.user.loginPage
import com.alnonia.module_member.user.nextPage
import com.alnonia.module_member.user.openFromMine
import com.alnonia.module_member.user.pwd.SetPayPassActivity
import com.alnonia.module_member.user.tapMineRow
import com.cv.impl.constant.AppBaseLiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.observable.BalanceLiveData
import rdc.live.coremodel.util.MMkvCoreUtils

/** What the home screen loads for test01 once the login page has signed in and started it again. */
@RunWith(RobolectricTestRunner::class)
class MemberStartTest {
    /**
     * The Robolectric application, whose started-activity queue receives the screen the login page
     * opens next.
     */
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun signOut() = signIn(false)

    /** Forgets the member data an earlier class may have left. */
    private fun forgetMember() {
        TestBackend.start()
        signIn(false)
        AppLiveData.userInfoLiveData.value = null
        MMkvCoreUtils.myInfoData = null
        AppBaseLiveData.balanceLiveData.value = -1.0 // no answer gives it; null would break pages still observing it
        BalanceLiveData.getInstance().value = null
        AppBaseLiveData.allCoinTypeLiveData.value = null
    }

    /** Signs test01 in on the login page: the MainActivity3 it starts. */
    private fun logInOnLoginPage(): MainActivity3 {
        forgetMember()
        val login = loginPage("abc123")
        // The login page finishes after signing in, and its next intent is then on the
        // application's queue.
        waitFor { login.isFinishing }
        return Robolectric.buildActivity(MainActivity3::class.java, shadowOf(app).nextStartedActivity).setup().get()
    }

    @Test
    fun theProfileIsLoadedSoAddingAWalletPassesThePhoneAndNameChecks() {
        val page = openFromMine("虚拟钱包管理", logInOnLoginPage())
        // Waits for the profile phone, since adding a wallet checks it before the pay password
        // page opens.
        waitFor { AppLiveData.userInfoLiveData.value?.userInfo?.phone != null }
        page.findViewById<View>(R.id.addView).performClick()
        assertEquals(SetPayPassActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun theBalanceShowsInTheWalletAndOnTheLotteryPage() {
        val home = logInOnLoginPage()
        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java, tapMineRow("我的钱包", home)).setup().get()
        // The wallet shows the balance after a yen sign and a space, while the lottery page below
        // shows the bare number.
        waitFor { wallet.findViewById<TextView>(R.id.tvPlatformMoney).text.toString() == "¥ 1288.5" }
        val lottery = openFromMine("彩票投注", home)
        assertEquals("1288.5", lottery.findViewById<TextView>(R.id.tvBalance).text.toString())
    }

    @Test
    fun thePlatformsCoinsAreListedOnTheAddCoinPage() {
        val home = logInOnLoginPage()
        // Waits for the coin list loaded at start, which supplies the four rows on the add-coin
        // page.
        waitFor { AppBaseLiveData.allCoinTypeLiveData.value != null }
        val list = openFromMine("添加币种", home).findViewById<RecyclerView>(R.id.recycler)
        assertEquals(4, list.adapter!!.itemCount)
    }

    @Test
    fun theVipPageShowsTheLevelOfTheMemberDataTheStartLoaded() {
        forgetMember()
        // Signs in without the login page, so the home screen is built directly and must load the
        // member data itself.
        logInTest01()
        val home = Robolectric.buildActivity(MainActivity3::class.java).setup().get()
        waitFor { UserManagerApp.myInfoData != null }
        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java, tapMineRow("我的钱包", home)).setup().get()
        wallet.findViewById<View>(R.id.tvVipRewards).performClick()
        val vip = nextPage(wallet)
        // The VIP2 label is chosen, showing its bet requirement.
        waitFor { vip.findViewById<TextView>(R.id.liushuiyaoqiuView).text.toString() == "3,000" }
    }
}
