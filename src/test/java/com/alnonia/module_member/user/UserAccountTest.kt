/*
 * Drives the account pages reached from the Mine tab as a logged-in member: profile rows, editing,
 * pay password, phone binding and login password change. Each test logs in through logIn, opens My
 * Info from the Mine page, and follows each row into the page it starts. The profile is read in
 * two places, AppLiveData.userInfoLiveData and UserManagerApp.myInfoData, and waits often require
 * both to agree. Pages refuse a second open within 2 s and a second tap within 600 ms, so sleeps
 * of 2001 and 610 ms keep the steps apart. Server and AppConfig state changed by a test is put
 * back at its end.
 */
package com.alnonia.module_member.user

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.routeFromThisApp
import com.alnonia.module_member.config.UserManagerApp
import com.alnonia.module_member.dialog.NoticeDialog
import com.alnonia.module_member.user.pwd.AlterPassActivity
import com.alnonia.module_member.user.pwd.AlterPayPassActivity
import com.alnonia.module_member.user.pwd.SetPayPassActivity
import com.alnonia.module_member.utils.PatternUtils
import com.alnonia.module_member.rxhttp.repository.MainRepository
import rdc.live.coremodel.livedata.AppLiveData
import com.cv.impl.api.ApiUrl
import com.cv.impl.config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import rdc.live.common.util.MMkvUtils
import rdc.live.coremodel.datamodel.http.factory.CommonHeader
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository
import com.cv.impl.utils.UserManager

/** The account pages, logged in on the backend stand-in: guard02 (no phone, no pay password) is the one changed. */
@RunWith(RobolectricTestRunner::class)
class UserAccountTest {
    private val backend = TestBackend.start()
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = backend.forget()

    /** Logs in and reads the member's profile (pages still open from another test keep the profile watched). */
    private fun logIn(account: String) {
        // Every account logged in here must have the password abc123. The login password test puts
        // abc123 back for test01 when it ends.
        val login = MemberDataRepository.login(mapOf("account" to account, "password" to "abc123")).blockingFirst()
        CommonHeader.getInstance().authToken = login.data.token
        // Stores the login so that pages see a logged-in member, not just a token on requests.
        UserManager.setMyLoginBean("test", login.data)
        MainRepository.refreshUserInfo()
        // Waits until the refreshed profile belongs to this account, so a profile left from the
        // previous login is never read.
        TestBackend.waitFor { AppLiveData.userInfoLiveData.value?.userInfo?.memberName == account }
    }

    private fun text(page: android.app.Activity, id: Int) = page.findViewById<TextView>(id).text.toString()

    @Test
    fun profileRowsAndPayPasswordSetThenChangedThroughTheRoutes() {
        logIn("test01")
        var info = openFromMine("我的信息")
        // Both the page and UserManagerApp must hold test01 before any row is read.
        TestBackend.waitFor { text(info, R.id.tvUserName) == "test01" && UserManagerApp.myInfoData?.memberAccno == "test01" }
        // The stored phone shows with its middle four digits masked.
        assertEquals("138****0000", text(info, R.id.tvPhone))
        // test01 has a phone, so the row's arrow is hidden; for guard02 the binding test waits for
        // it to show.
        assertEquals(View.INVISIBLE, info.findViewById<View>(R.id.ivMorePhone).visibility)

        info.findViewById<View>(R.id.flMyInfo).performClick()
        val edit = nextPage(info)
        TestBackend.waitFor { text(edit, R.id.tvNickName) == "测试会员" }
        assertEquals("张三", text(edit, R.id.tvRealName))
        // A set real name opens nothing; the nickname, never changed yet, opens its input.
        edit.findViewById<View>(R.id.llRealName).performClick()
        edit.findViewById<View>(R.id.llNickName).performClick()
        assertEquals("昵称", text(nextPage(edit), R.id.titleName))

        logIn("guard02")
        // Other tests may have given guard02 a pay password; start without one.
        MemberDataRepository.setPayPass(hashMapOf<String, Any>("payPwd" to "")).blockingFirst()
        MainRepository.refreshUserInfo()
        // Both profile copies must show no pay password before the page is opened again.
        TestBackend.waitFor { AppLiveData.userInfoLiveData.value?.userInfo?.hasPayPwd == false && UserManagerApp.myInfoData?.hasPayPwd == false }
        info.finish()
        // Waits out the 2 s in which My Info refuses another open.
        Thread.sleep(2001)
        info = openFromMine("我的信息")
        TestBackend.waitFor { UserManagerApp.myInfoData?.memberAccno == "guard02" }
        // With no pay password, the row's label is empty.
        assertEquals("", text(info, R.id.tvWithdrawPwd))
        info.findViewById<View>(R.id.flWithdrawPwd).performClick()
        // The row starts the set page for a result, with MyInfoFragment.UPDATE_CODE as the request
        // code.
        val set = shadowOf(info).nextStartedActivityForResult
        assertEquals(SetPayPassActivity::class.java.name, set.intent.component!!.className)
        assertEquals(MyInfoFragment.UPDATE_CODE, set.requestCode)
        val setPage = Robolectric.buildActivity(SetPayPassActivity::class.java, set.intent).setup().get()
        // Setting a first pay password shows no old-password field.
        assertEquals(View.GONE, setPage.findViewById<View>(R.id.etOld).visibility)
        setPage.findViewById<EditText>(R.id.etNew).setText("123456")
        setPage.findViewById<EditText>(R.id.etConfirm).setText("123457")
        setPage.findViewById<View>(R.id.tvSubmit).performClick()
        // Entries that differ, 123456 and 123457, are refused with this toast.
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast())
        setPage.findViewById<EditText>(R.id.etConfirm).setText("123456")
        // Waits out the 600 ms in which a second tap on the button is dropped.
        Thread.sleep(610)
        setPage.findViewById<View>(R.id.tvSubmit).performClick()
        // The page finishes, and the stored profile turns hasPayPwd to true.
        TestBackend.waitFor { setPage.isFinishing && UserManagerApp.myInfoData?.hasPayPwd == true }
        // The request body holds the value PatternUtils.getMD5Pwd gives for the typed password.
        assertTrue(backend.received.last { it.path == ApiUrl.Member.setPayPass }.body.contains(PatternUtils.getMD5Pwd("123456")))

        // With a pay password the row changes it, and shows "修改".
        TestBackend.waitFor { text(info, R.id.tvWithdrawPwd) == "修改" }
        info.findViewById<View>(R.id.flWithdrawPwd).performClick()
        assertEquals(AlterPayPassActivity::class.java.name, shadowOf(info).nextStartedActivityForResult.intent.component!!.className)
        info.finish()
    }

    @Test
    fun bindPhoneSendsTheSmsCodeAfterTheSliderAndRefusesAUsedCode() {
        logIn("guard02")
        // Past the 2 s in which another open of the page is refused.
        Thread.sleep(2001)
        // Set to -1 here, and checked to become 1 once the slider is passed.
        AppConfig.VERIFICATION_TYPE = -1
        // A last send time of 0 means no countdown carries over from earlier sends.
        MMkvUtils.setLastSendCodeTime(0)
        val info = openFromMine("我的信息")
        // Waits until the arrow shows, which marks guard02's profile, with no phone, as bound to
        // the page.
        TestBackend.waitFor { info.findViewById<View>(R.id.ivMorePhone).visibility == View.VISIBLE }
        info.findViewById<View>(R.id.flPhone).performClick()
        val page = nextPage(info)
        assertEquals("绑定密保手机", text(page, R.id.titleName))
        assertEquals("+86", text(page, R.id.editCountryCode))
        val send = page.findViewById<TextView>(R.id.tvSendCode)
        send.performClick()
        // With no number typed, sending the code is refused.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.editPhone).setText("13912345678")
        Thread.sleep(610)
        send.performClick()
        // Finds the SeekBar in the latest dialog that is still showing, or gives null while none
        // is up.
        val slider = { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.let { findSeekBar(it.window!!.decorView) } }
        TestBackend.waitFor { slider() != null }
        val bar = slider()!!
        bar.progress = 100
        // The listener is sent onStopTrackingTouch by hand, as a finger lifted at progress 100
        // would send.
        shadowOf(bar).onSeekBarChangeListener.onStopTrackingTouch(bar)
        TestBackend.waitFor { send.text.startsWith("60") } // the code is sent: its countdown runs
        assertFalse(send.isEnabled)
        assertEquals(1, AppConfig.VERIFICATION_TYPE)
        val sms = backend.received.last { it.path == ApiUrl.Member.smsCaptcha }.body
        // Reads the single character after the key; for example, …"verificationType":1,… gives 1.
        assertEquals("1", sms.substringAfter("\"verificationType\":").take(1))
        // dragged to the end: the 1 px piece stands 3 px in on the 4 px picture, however wide it is shown
        assertEquals("3", sms.substringAfter("\"validate\":").trim('"').take(1))

        // bindPhone answers code 21048 with this message until forget() is called.
        backend.answer(ApiUrl.Member.bindPhone, "21048", "验证码已使用")
        page.findViewById<EditText>(R.id.editSMS).setText("1234")
        page.findViewById<EditText>(R.id.editPWD).setText("abc123")
        page.findViewById<View>(R.id.tvSubmit).performClick()
        // Submitting empties the field; the code typed in it when the answer comes is the one remembered as used.
        page.findViewById<EditText>(R.id.editSMS).setText("1234")
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "验证码已使用" }
        Thread.sleep(610)
        // Counted before the second submit. The same count afterwards shows the used code was
        // refused without a new bindPhone request.
        val sent = backend.received.count { it.path == ApiUrl.Member.bindPhone }
        page.findViewById<View>(R.id.tvSubmit).performClick()
        assertEquals("验证码已使用，请重新获取验证码", ShadowToast.getTextOfLatestToast())
        assertEquals(sent, backend.received.count { it.path == ApiUrl.Member.bindPhone })

        // Returns bindPhone to TestBackend's default answer before a fresh code, 5678, is typed.
        backend.forget()
        page.findViewById<EditText>(R.id.editSMS).setText("5678")
        Thread.sleep(610)
        page.findViewById<View>(R.id.tvSubmit).performClick()
        val vm = (page.getCurrentFragment() as UserBindPhoneFragment).mViewModel
        TestBackend.waitFor { vm.bindLiveData.value?.isComplete() == true }
        // Prints the state's class name and, for FailRefresh, its exception, so a failure shows
        // its cause in the assertion message.
        assertEquals("SuccessRefresh null", vm.bindLiveData.value!!.let { "${it.javaClass.simpleName} ${(it as? DataState.FailRefresh)?.exc}" })
        val fm = page.getCurrentFragment()!!.childFragmentManager
        TestBackend.waitFor { fm.findFragmentByTag("NoticeDialog") != null }
        val notice = fm.findFragmentByTag("NoticeDialog") as NoticeDialog
        assertEquals("绑定成功", notice.title)
        // Confirming the success notice finishes the page.
        notice.confirmCallback.invoke()
        assertTrue(page.isFinishing)

        // The countdown goes on in a page opened again.
        Thread.sleep(2001)
        // Opened with 1, the page titles itself for changing the phone.
        UserBindPhoneFragment.startFragment(info, 1)
        val again = nextPage(info)
        assertEquals("修改密保手机", text(again, R.id.titleName))
        assertFalse(again.findViewById<View>(R.id.tvSendCode).isEnabled)
        // Puts the verification type back for the tests that follow.
        AppConfig.VERIFICATION_TYPE = -1
    }

    @Test
    fun loginPasswordChangeRefusesAWrongOldOneThenOnlyTheNewOneLogsIn() {
        logIn("test01")
        Thread.sleep(2001)
        val info = openFromMine("我的信息")
        TestBackend.waitFor { text(info, R.id.tvUserName) == "test01" }
        routeFromThisApp()
        info.findViewById<View>(R.id.flMyLoginPwd).performClick()
        // The row's start is recorded, not run, so the change page is built from the last started
        // intent.
        val alter = Robolectric.buildActivity(AlterPassActivity::class.java, lastStarted()).setup().get()
        // Fills the old, new and confirm fields, then waits past the 600 ms tap guard before
        // submitting.
        fun change(old: String) {
            alter.findViewById<EditText>(R.id.etOld).setText(old)
            alter.findViewById<EditText>(R.id.etNew).setText("abc456")
            alter.findViewById<EditText>(R.id.etConfirm).setText("abc456")
            Thread.sleep(610)
            alter.findViewById<View>(R.id.tvSubmit).performClick()
        }
        change("abc999")
        // A wrong old password keeps the page open and shows a toast.
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "原密码错误" }
        assertFalse(alter.isFinishing)
        change("abc123")
        // Whatever fails below, finally sets test01's password back to abc123, which logIn needs.
        try {
            TestBackend.waitFor { alter.isFinishing }
            // Logging in with the old password must now fail and leave the login page open.
            val old = loginPage("abc123")
            TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "账号或密码错误" }
            assertFalse(old.isFinishing)
            val new = loginPage("abc456")
            // The new password logs in, which finishes the login page.
            TestBackend.waitFor { new.isFinishing }
        } finally {
            MemberDataRepository.updateLoginPwd(hashMapOf<String, Any>("oldPassword" to "abc456", "password" to "abc123")).blockingFirst()
            info.finish()
        }
    }

    /**
     * Depth-first search of a view tree. It returns the view itself if it is a SeekBar, else the
     * first SeekBar found among a group's children, or null if there is none.
     */
    private fun findSeekBar(v: View): SeekBar? = v as? SeekBar
        ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findSeekBar(g.getChildAt(it)) } }
}
