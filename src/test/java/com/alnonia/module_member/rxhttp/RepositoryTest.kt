/*
 * Exercises the Kotlin repositories and their top-level helpers against TestBackend, checking both
 * their results and the requests recorded in backend.received. awaitOf adapts a suspend block into
 * an Await, so helpers that take an Await can be fed a live request or a nested helper. Scripted
 * answers set with backend.answer are cleared by forget() after each test. Some tests change
 * global state, such as AppConfig fields, LiveData values and TaskRepository's flag, and assert on
 * that state afterwards.
 */
package com.alnonia.module_member.rxhttp

import android.os.Looper
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.bean.local.IpBean
import com.alnonia.module_member.bean.net.b9.ObHotIdsBean
import com.alnonia.module_member.rxhttp.repository.FBRepository
import com.alnonia.module_member.rxhttp.repository.OtherRepository
import com.alnonia.module_member.rxhttp.repository.RefreshRedEnvelopeConfigError
import com.alnonia.module_member.rxhttp.repository.RefreshRedEnvelopeConfigSuccess
import com.alnonia.module_member.rxhttp.repository.TaskRepository
import com.alnonia.module_member.rxhttp.repository.getHomeHotIdsMap
import com.alnonia.module_member.rxhttp.repository.getHomeHotIdsOnErrorReturn
import com.alnonia.module_member.rxhttp.repository.netIpMapFirst
import com.alnonia.module_member.rxhttp.repository.netIpMapSecond
import com.alnonia.module_member.rxhttp.repository.refreshUnDoTaskRequest
import com.cv.impl.api.ApiUrl
import com.cv.impl.bean.RedEnvelopeConfigBean
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.constant.UnReadLiveData
import com.cv.impl.utils.UserManager
import rdc.live.coremodel.datamodel.http.factory.CommonHeader
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rxhttp.live.BaseRxHttp
import rxhttp.live.RxHttp
import rxhttp.toAwait
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.utils.javaTypeOf

/** The Kotlin repositories against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class RepositoryTest {
    private val backend = TestBackend.start()

    @After
    fun tearDown() = backend.forget()

    /**
     * Defers the block until await() is called, so the request inside runs only when the helper
     * under test awaits it.
     */
    private fun <T> awaitOf(block: suspend () -> T) = object : Await<T> {
        override suspend fun await(): T = block()
    }

    @Test
    fun fbMenuCountAndMatchListSendTheirParams() = runBlocking {
        assertEquals(2, FBRepository.getMenuCount().await().size)
        assertEquals(2, FBRepository.queryMatchByHotIds(listOf("m1", "m2")).await().size)
        val sent = backend.received.last()
        assertEquals(ApiUrl.FB.matchList, sent.path)
        // The body is JSON with languageType CMN ahead of the requested match ids, in that key
        // order.
        assertEquals("""{"languageType":"CMN","matchIds":["m1","m2"]}""", sent.body)
    }

    @Test
    fun errorEnvelopeTakesTheErrorReturnOnce() = runBlocking {
        // The matchList request answers with an error envelope (code 500 and a message) rather
        // than a transport failure.
        backend.answer(ApiUrl.FB.matchList, "500", "维护中")
        val before = backend.received.size
        val result = getHomeHotIdsOnErrorReturn(awaitOf {
            getHomeHotIdsMap(RxHttp.postJson(ApiUrl.FB.matchList)
                .toAwait(BaseRxHttp.wrapResponseFbParser<List<ObHotIdsBean>>(javaTypeOf<List<ObHotIdsBean>>())))
        })
        // The error return carries false, the envelope's message and an empty list.
        assertEquals(Triple(false, "维护中", emptyList<ObHotIdsBean>()), result)
        // Exactly one request more than before: the error is mapped once, with no retry.
        assertEquals(before + 1, backend.received.size)
    }

    @Test
    fun ipLookUpFallsBackPastAnUnreachableHost() = runBlocking {
        // Port 1 refuses the connection, so the first lookup fails and the value must come from
        // the second one.
        AppConfig.IP_WHO_URL = "http://127.0.0.1:1/"
        val ip = awaitOf { awaitOf { IpBean() }.netIpMapFirst() }.netIpMapSecond()
        TestBackend.start()
        assertEquals("203.0.113.7", ip.ip)
        // The lookup also stores its result in OtherRepository.mIpBean and in AppConfig's country
        // fields.
        assertEquals(ip, OtherRepository.mIpBean)
        assertEquals("203.0.113.7", AppConfig.COUNTRY_IP)
        assertTrue(AppConfig.COUNTRY_IS_CHINA)
        assertEquals("中国 广东 深圳", AppConfig.COUNTRY_ADDRESS)
    }

    @Test
    fun redEnvelopeConfigIsKeptAndRestoredOnError() {
        RefreshRedEnvelopeConfigSuccess(RedEnvelopeConfigBean())
        // Clearing the LiveData after a success lets the error handler show that it puts the kept
        // config back.
        AppBaseLiveData.红包配置信息.value = null
        RefreshRedEnvelopeConfigError(RuntimeException("timeout"))
        assertNotNull(AppBaseLiveData.红包配置信息.value)
    }

    @Test
    fun unDoTaskRefreshPostsTheAnswer() {
        // The member is logged out with no token, so the un-done-task request goes out without
        // one.
        UserManager.setMyLoginBean("logout", null)
        CommonHeader.getInstance().authToken = null
        // The flag is set as if a request were running, and the refresh must clear it when done.
        TaskRepository.isRequestUnDoTask = true
        runBlocking { refreshUnDoTaskRequest() }
        // The answer is posted to the main looper, so the looper is idled before unDoTask is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(true, UnReadLiveData.unDoTask.value)
        assertEquals(false, TaskRepository.isRequestUnDoTask)
        assertNull(backend.received.last().token)
    }
}
