/*
 * Checks the digital-wallet manager reached from the Mine page: its list, the checks its add
 * button runs in turn (visitor, bound phone and real name, pay password) and the add form that
 * sends a type and address. @Before starts TestBackend and logs in as test01 before each test. The
 * checks read the login bean, AppLiveData.userInfoLiveData and UserManagerApp.myInfoData, which
 * the tests set directly to reach each branch. The add-form test also reopens the manager to find
 * its new wallet last in the list.
 */
package com.alnonia.module_member.personal

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.dialog.DialogTransferSelDialog
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.personal.page.AddDigitalWalletFragment
import com.alnonia.module_member.personal.page.WalletManagerFragment
import com.alnonia.module_member.user.homeWithMemberData
import com.alnonia.module_member.user.logInTest01
import com.alnonia.module_member.user.nextAppPage
import com.alnonia.module_member.user.openFromMine
import com.alnonia.module_member.user.pwd.SetPayPassActivity
import com.cv.impl.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import rdc.live.coremodel.datamodel.http.entities.member.MemberInfoData
import rdc.live.coremodel.datamodel.http.entities.member.MyUserInfoParent
import rdc.live.coremodel.livedata.AppLiveData

@RunWith(RobolectricTestRunner::class)
class WalletPagesTest {

    @Before
    fun logIn() {
        TestBackend.start()
        logInTest01()
    }

    @Test
    fun managerListsTheWalletsAndAddAsksForABoundPhoneFirst() {
        val page = openFromMine("虚拟钱包管理", homeWithMemberData())
        // Clears the user info after the page opens, so the add button sees no bound phone.
        AppLiveData.userInfoLiveData.value = null
        val list = page.findViewById<RecyclerView>(R.id.recyclerView)
        // The wallets added by other tests come after it.
        TestBackend.waitFor { list.adapter!!.itemCount > 0 }
        list.layoutRows()
        assertEquals("USDT-TRC20", list.row(0).text(R.id.nameView))
        // The main wallet's address carries the (主钱包) suffix.
        assertEquals("TQ7x9kWalletAddr01 (主钱包)", list.row(0).text(R.id.addressView))
        // No user info loaded counts as no bound phone.
        page.findViewById<View>(R.id.addView).performClick()
        val fragment = page.supportFragmentManager.fragments.first { it is WalletManagerFragment }
        TestBackend.waitFor { fragment.childFragmentManager.fragments.any { it is NoticeDialog } }
    }

    @Test
    fun addAsksAVisitorToLogInThenForTheRealNameThenToSetAPayPassword() {
        val page = openFromMine("虚拟钱包管理", homeWithMemberData())
        val fragment = page.supportFragmentManager.fragments.first { it is WalletManagerFragment }
        val add = page.findViewById<View>(R.id.addView)
        // Each tap comes more than 600 ms after the one before and then drains the looper, so any
        // dialog or page it opens is there to check.
        fun tap() = run { Thread.sleep(610); add.performClick(); shadowOf(Looper.getMainLooper()).idle() }
        // A visitor is offered the login page, before any account check.
        UserManager.setMyLoginBean("游客", UserManager.getMyLoginBean())
        tap()
        val visitor = ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)
        assertEquals("游客身份请登录正式账号", visitor.text.toString())
        // Logs in again, so the checks below get past the visitor test.
        logInTest01()
        // A bound phone without a real name: the notice to complete the account.
        AppLiveData.userInfoLiveData.value = MyUserInfoParent(MyUserInfoParent.UserInfo().apply { phone = "13800000000" })
        tap()
        // Exactly one NoticeDialog is in the fragment's child manager.
        val notice = fragment.childFragmentManager.fragments.filterIsInstance<NoticeDialog>().single()
        assertEquals("为了您的账户和资金安全，请完善账户数据", notice.content.toString())
        // Both set but no pay password yet: the page that sets one.
        AppLiveData.userInfoLiveData.value = MyUserInfoParent(MyUserInfoParent.UserInfo().apply { phone = "13800000000"; realName = "张三" })
        // Member info with no pay password.
        UserManagerApp.myInfoData = MemberInfoData().apply { hasPayPwd = false }
        tap()
        assertEquals(SetPayPassActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)
    }

    @Test
    fun addPageSendsTheChosenTypeAndAddressAndCloses() {
        // Started from the application context, so nextAppPage reads the application's queue.
        AddDigitalWalletFragment.startFragment(RuntimeEnvironment.getApplication())
        val page = nextAppPage()
        val fragment = page.supportFragmentManager.fragments.first { it is AddDigitalWalletFragment }
        val submit = page.findViewById<View>(R.id.submitView)
        // Without a type chosen nothing is sent.
        page.findViewById<EditText>(R.id.addressView).setText("TNewAddr")
        // The submit view is shown only after an address is typed.
        TestBackend.waitFor { submit.isShown }
        // With no type chosen this click sends nothing, which the count of saveWallet requests
        // below confirms.
        submit.performClick()
        page.findViewById<View>(R.id.walletTypeView).performClick()
        // Waits for the type dialog to have its view, since the picker sits inside it.
        TestBackend.waitFor { fragment.childFragmentManager.fragments.any { it is DialogTransferSelDialog && it.view != null } }
        val dialog = fragment.childFragmentManager.fragments.single { it is DialogTransferSelDialog }
        val picker = dialog.requireView().findViewById<NumberPicker>(R.id.simplePickerView)
        // Calls the picker's listener directly to move from value 0 to 1, as a scroll to the
        // second type would.
        shadowOf(picker).onValueChangeListener.onValueChange(picker, 0, 1)
        dialog.requireView().findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("USDT-ERC20", page.findViewById<TextView>(R.id.walletTypeView).text.toString())
        Thread.sleep(610)
        submit.performClick()
        TestBackend.waitFor { page.isFinishing }
        val sent = TestBackend.backend.received.filter { it.path == "/LIVE-MEMBER/bank/saveWallet" }
        // Exactly one saveWallet request, so the click without a type sent none.
        assertEquals(1, sent.size)
        // The body is form-encoded; it carries typeId=12 for the chosen type and the typed
        // address.
        assertTrue(sent[0].body, sent[0].body.contains("typeId=12") && sent[0].body.contains("address=TNewAddr"))
        // The manager (past the 2 s in which another open is refused) lists it after the wallets the member had.
        Thread.sleep(2001)
        val list = openFromMine("虚拟钱包管理").findViewById<RecyclerView>(R.id.recyclerView)
        // More than one row means the new wallet is listed along with the ones the member had.
        TestBackend.waitFor { list.adapter!!.itemCount > 1 }
        list.layoutRows()
        // The newest wallet is the last row.
        assertEquals("USDT-ERC20", list.row(list.adapter!!.itemCount - 1).text(R.id.nameView))
    }
}
