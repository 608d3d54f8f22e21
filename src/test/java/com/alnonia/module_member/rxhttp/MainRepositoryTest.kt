/*
 * Calls MainRepository's refresh and fetch methods as a logged-in member and checks where their
 * answers land. Each test instance starts TestBackend, and logIn runs before each test, storing
 * the returned token in CommonHeader so later requests carry it. Refresh calls return nothing and
 * post into shared LiveData, so the tests poll those with waitFor. The await and blocking calls
 * are checked on their returned values.
 */
package com.alnonia.module_member.rxhttp

import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.TestBackend.waitFor
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.cv.impl.constant.AppBaseLiveData
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rdc.live.coremodel.datamodel.http.factory.CommonHeader
import rdc.live.coremodel.datamodel.http.repository.member.MemberDataRepository
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.observable.BalanceLiveData

/** MainRepository's requests reach their LiveData and callers, logged in on the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MainRepositoryTest {
    private val backend = TestBackend.start()

    @Before
    fun logIn() {
        // blockingFirst waits for the login answer on this thread, so the token is set before any
        // test body runs.
        val login = MemberDataRepository.login(mapOf("account" to "test01", "password" to "abc123")).blockingFirst()
        CommonHeader.getInstance().authToken = login.data.token
    }

    @Test
    fun serviceAndHtmlReachAppLiveData() {
        MainRepository.refreshService(true)
        MainRepository.refreshHtml()
        waitFor { AppLiveData.serviceLiveData.value != null && AppLiveData.htmlLiveData.value != null }
        val service = AppLiveData.serviceLiveData.value!!
        assertEquals("专属客服", service.appServiceName)
        assertEquals("1" to "/service/online1", service.onLineServiceShow1() to service.onLineService1())
        assertEquals("<p>关于我们</p>", AppLiveData.htmlLiveData.value!!.aboutus)
    }

    @Test
    fun balanceMemberAndWithdrawLimitsOfTheLoggedInMember() {
        MainRepository.refreshMyBalance()
        // Both balance holders must be filled before reading, since the refresh posts to them
        // asynchronously.
        waitFor { AppBaseLiveData.balanceLiveData.value != null && BalanceLiveData.getInstance().value != null }
        assertEquals(1288.5, AppBaseLiveData.balanceLiveData.value!!, 0.0)
        // The same 1288.5 is kept as a Double in one holder and as a BigDecimal in the other.
        assertEquals(BigDecimal("1288.5"), BalanceLiveData.getInstance().value)
        runBlocking {
            assertEquals("test01", MainRepository.getAppMember().await().memberAccno)
            assertEquals("100", MainRepository.getPaymentWithdrawInfo().await().withdrawMinAmount)
        }
        // The last request must have sent the token set in logIn.
        assertEquals(backend.received.last().token, CommonHeader.getInstance().authToken)
    }

    @Test
    fun verifyPayPwdAnswersByThePayPasswordSet() {
        MemberDataRepository.setPayPass(hashMapOf("payPwd" to "e10adc")).blockingFirst()
        // With the pay password set to e10adc, verifyPayPwd answers data 1 for that value and 0
        // for any other.
        assertEquals(1, MainRepository.verifyPayPwd("e10adc").blockingFirst().data)
        assertEquals(0, MainRepository.verifyPayPwd("123456").blockingFirst().data)
    }
}
