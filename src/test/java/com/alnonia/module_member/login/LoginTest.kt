/*
 * Logs in through the page that UIUtils.openLoginActivity starts, with TestBackend answering the
 * login and member-data calls. openAndLogIn builds FragmentParentActivity from that intent, fills
 * the account and password and taps login, then each test waits for the asynchronous result. A
 * right password opens MainActivity3, stores the member's data and remembers the account and
 * password. A wrong password or failing member data shows a toast and leaves the page open. An
 * account with a security question opens VerifiXpjQuestionDialog, which closes again when the
 * activity is rebuilt.
 */
package com.alnonia.module_member.login

import android.widget.Button
import android.widget.EditText
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.TestBackend.waitFor
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.dialog.VerifiXpjQuestionDialog
import com.alnonia.module_member.main3.MainActivity3
import com.cv.impl.api.ApiUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import rdc.live.common.util.UIUtils
import rdc.live.coremodel.common.entity.PhoneData
import rdc.live.coremodel.util.MMKVUtil
import rdc.live.coremodel.viewmodel.member.MemberUserViewModel

/** Login from the page that UIUtils.openLoginActivity opens, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Started as each test instance is built, so before any test runs; tearDown drops the answers
     * a test set.
     */
    private val backend = TestBackend.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = backend.forget()

    /**
     * Kept so the security-question test can recreate the activity.
     */
    private lateinit var controller: ActivityController<FragmentParentActivity>

    private fun openAndLogIn(account: String, password: String): FragmentParentActivity {
        // The intent is started on the application, so it is read from app's shadow.
        UIUtils.openLoginActivity()
        controller = Robolectric.buildActivity(FragmentParentActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val page = controller.get()
        page.findViewById<EditText>(R.id.etAccount).setText(account)
        page.findViewById<EditText>(R.id.etPassword).setText(password)
        // The login call is asynchronous; callers wait on its result.
        page.findViewById<Button>(R.id.btnLogin).performClick()
        return page
    }

    @Test
    fun rightPasswordOpensMainActivity3WithTheMembersData() {
        val page = openAndLogIn("test01", "abc123")
        // The page finishes only after a successful login.
        waitFor { page.isFinishing }
        assertEquals(MainActivity3::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        assertEquals("test01", UserManagerApp.myInfoData?.memberAccno)
        // The account and password are remembered as a PhoneData under KEY_PHONE_PWD_REMEMBER.
        val remembered = MMKVUtil.commonMMKV()
            .decodeParcelable(MemberUserViewModel.KEY_PHONE_PWD_REMEMBER, PhoneData::class.java)!!
        assertEquals("test01" to "abc123", remembered.userName to remembered.userPwd)
    }

    @Test
    fun wrongPasswordShowsTheServersWordAndStays() {
        val page = openAndLogIn("test01", "wrong")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun memberDataErrorShowsLoginFailedAndStays() {
        backend.answer(ApiUrl.Member.getAppMember, "500", "系统繁忙")
        // Counts earlier getAppMember calls, so the check below proves this login made exactly
        // one.
        val before = backend.received.count { it.path == ApiUrl.Member.getAppMember }
        val page = openAndLogIn("test01", "abc123")
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast())
        assertFalse(page.isFinishing)
        assertEquals(before + 1, backend.received.count { it.path == ApiUrl.Member.getAppMember })
    }

    @Test
    fun securityQuestionOpensItsDialog() {
        // The backend answers guard02's login as having a security question, so no main page
        // opens.
        val page = openAndLogIn("guard02", "abc123")
        val login = page.getCurrentFragment()!!
        // The dialog is shown on the login fragment's child manager under its TAG.
        waitFor { login.childFragmentManager.findFragmentByTag(VerifiXpjQuestionDialog.TAG) != null }
        assertFalse(page.isFinishing)
        // Rebuilt by the system, the dialog has no login to go on with, so it closes.
        controller.recreate()
        // After recreate, controller.get() is the new activity, so the check reads its rebuilt
        // login fragment.
        waitFor { controller.get().getCurrentFragment()!!.childFragmentManager.findFragmentByTag(VerifiXpjQuestionDialog.TAG) == null }
    }
}
