package com.alnonia.module_member.dialog

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.main.ServiceActivity
import com.alnonia.module_member.utils.PatternUtils
import com.cv.impl.api.ApiUrl
import com.cv.impl.utils.UserManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.factory.CommonHeader
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository

/** Its callers (WalletManagerFragment, RewardDialog) are not in yet: the dialog is shown through its own call. */
@RunWith(RobolectricTestRunner::class)
class VerifyPayPwdDialogTest {

    @Test
    fun wrongPasswordShowsTheErrorRightOneCallsBackWithTheMd5() {
        val backend = TestBackend.start()
        val login = MemberDataRepository.login(mapOf("account" to "guard02", "password" to "abc123")).blockingFirst()
        CommonHeader.getInstance().authToken = login.data.token
        UserManager.setMyLoginBean("test", login.data)
        val md5 = PatternUtils.getMD5Pwd("123456")
        MemberDataRepository.setPayPass(hashMapOf<String, Any>("payPwd" to md5)).blockingFirst()

        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var got: String? = null
        val dialog = VerifyPayPwdDialog.newInstance().apply { sucCallback = { got = it } }
        dialog.show(host.supportFragmentManager)
        host.supportFragmentManager.executePendingTransactions()
        val view = dialog.requireDialog()
        val error = view.findViewById<TextView>(R.id.tvError)
        view.findViewById<View>(R.id.tvConfirm).performClick()
        assertEquals("密码不能为空", error.text.toString())

        view.findViewById<EditText>(R.id.etInput).setText("111111")
        Thread.sleep(610)
        view.findViewById<View>(R.id.tvConfirm).performClick()
        TestBackend.waitFor { error.text.isNotEmpty() }
        assertEquals("支付密码错误，请重新输入", error.text.toString())

        view.findViewById<EditText>(R.id.etInput).setText("123456")
        Thread.sleep(610)
        view.findViewById<View>(R.id.tvConfirm).performClick()
        TestBackend.waitFor { got != null }
        assertEquals(md5, got)
        assertTrue(backend.received.last { it.path == ApiUrl.Member.verifyPayPwd }.body.contains(md5))

        view.findViewById<View>(R.id.amnesiaView).performClick()
        assertEquals(ServiceActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
