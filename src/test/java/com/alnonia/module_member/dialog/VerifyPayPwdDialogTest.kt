/*
 * Checks the pay password prompt that guards adding a digital wallet, logged in as test01 against
 * the TestBackend. The test sets a known pay password through the member repository and refreshes
 * the user info until the app reports it. It then opens the wallet manager from the mine page and
 * taps add, which shows VerifyPayPwdDialog in the manager's child fragment manager. An empty
 * entry, a wrong password, the forgot link and the right password are tried in that order. The
 * finally block clears the pay password again whatever the outcome, so the shared account is left
 * without one.
 */
package com.alnonia.module_member.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.personal.page.AddDigitalWalletFragment
import com.alnonia.module_member.personal.page.WalletManagerFragment
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.user.logInTest01
import com.alnonia.module_member.user.nextPage
import com.alnonia.module_member.user.openFromMine
import com.alnonia.module_member.utils.PatternUtils
import com.cv.impl.api.ApiUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository
import rdc.live.coremodel.livedata.AppLiveData

/** From the wallet manager's add (test01: phone and real name set, given a pay password here); RewardDialog's path is in FollowOrderPagesTest. */
@RunWith(RobolectricTestRunner::class)
class VerifyPayPwdDialogTest {

    @Test
    fun walletAddAsksThePayPasswordWrongOneShowsTheErrorRightOneOpensTheAddPage() {
        val backend = TestBackend.start()
        logInTest01()
        // The password travels as this MD5 form, the same string later looked for in the verify
        // request body.
        val md5 = PatternUtils.getMD5Pwd("123456")
        // blockingFirst waits for the call, so the password is set before the user info is
        // refreshed.
        MemberDataRepository.setPayPass(hashMapOf<String, Any>("payPwd" to md5)).blockingFirst()
        try {
            MainRepository.refreshUserInfo()
            // Waits until the refreshed info reports test01 with a pay password.
            TestBackend.waitFor { AppLiveData.userInfoLiveData.value?.userInfo?.memberName == "test01" && UserManagerApp.myInfoData?.hasPayPwd == true }
            // Past the 2 s in which another open of the manager or the add page is refused.
            Thread.sleep(2001)
            val page = openFromMine("虚拟钱包管理")
            page.findViewById<View>(R.id.addView).performClick()
            val manager = page.supportFragmentManager.fragments.first { it is WalletManagerFragment }
            // Runs the pending transaction that shows the dialog, so the child fragment list
            // contains it.
            manager.childFragmentManager.executePendingTransactions()
            val view = manager.childFragmentManager.fragments.filterIsInstance<VerifyPayPwdDialog>().single().requireDialog()
            val error = view.findViewById<TextView>(R.id.tvError)
            view.findViewById<View>(R.id.tvConfirm).performClick()
            // The empty check happens locally, so the error is read straight after the tap without
            // waiting.
            assertEquals("密码不能为空", error.text.toString())

            view.findViewById<EditText>(R.id.etInput).setText("111111")
            // Waits past the 600 ms in which a repeated confirm tap is ignored.
            Thread.sleep(610)
            view.findViewById<View>(R.id.tvConfirm).performClick()
            // The wrong-password message only appears once the server's reply arrives, so the test
            // polls for it.
            TestBackend.waitFor { error.text.isNotEmpty() }
            assertEquals("支付密码错误，请重新输入", error.text.toString())
            view.findViewById<View>(R.id.amnesiaView).performClick()
            // The forgot link opens ServiceActivity from the page.
            assertEquals(ServiceActivity::class.java.name, shadowOf(page).nextStartedActivity.component!!.className)

            view.findViewById<EditText>(R.id.etInput).setText("123456")
            Thread.sleep(610)
            view.findViewById<View>(R.id.tvConfirm).performClick()
            // Success is seen as a started activity, read with peek so nextPage can still consume
            // it.
            TestBackend.waitFor { shadowOf(page).peekNextStartedActivity() != null }
            assertEquals(AddDigitalWalletFragment::class.java.name, nextPage(page).mFragmentName)
            // The verify request carries the MD5 of the entered password.
            assertTrue(backend.received.last { it.path == ApiUrl.Member.verifyPayPwd }.body.contains(md5))
        } finally {
            // Runs even when an assertion fails, so later tests meet an account without a pay
            // password.
            MemberDataRepository.setPayPass(hashMapOf<String, Any>("payPwd" to "")).blockingFirst()
        }
    }
}
