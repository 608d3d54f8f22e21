/*
 * Runs RxHttp requests against a JDK HttpServer on a free loopback port, which each test starts
 * fresh and points RxHttp.baseUrl at. The handler records each request into received, then answers
 * 200 with the JSON held in reply. So a test sets reply before it calls, and checks received
 * afterwards. The arrived and hold latches let a test catch a request once the server has it but
 * before the answer goes out.
 */
package rxhttp.live

import com.cv.impl.utils.MyApiException
import com.sun.net.httpserver.HttpServer
import io.reactivex.disposables.Disposable
import io.reactivex.plugins.RxJavaPlugins
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxhttp.awaitResult
import rxhttp.onErrorReturnItem
import rxhttp.toAwait
import rxhttp.wrapper.cache.CacheMode
import rxhttp.wrapper.utils.javaTypeOf

/** Requests through RxHttp to a loopback server that answers every path with [reply]. */
@RunWith(RobolectricTestRunner::class)
class RxHttpTest {
    private lateinit var server: HttpServer
    private var reply = ""
    private var received = ""
    private val arrived = CountDownLatch(1)
    private var hold = CountDownLatch(0)

    @Before
    fun start() {
        // Port 0 takes any free port, so tests never clash on one; a backlog of 0 leaves the
        // system default.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // received is method, URI, Token header and body joined by spaces: a missing header prints
        // as null and an empty body as nothing, so a bodiless GET without Token ends in "null ".
        server.createContext("/") { ex ->
            received = ex.requestMethod + " " + ex.requestURI + " " + ex.requestHeaders.getFirst("Token") + " " +
                ex.requestBody.readBytes().decodeToString()
            // Every request counts down, but only the first has an effect, since a latch stops at
            // zero.
            arrived.countDown()
            // hold starts at zero, so this returns at once; a test that gives it a count of one
            // parks the answer here until it counts down.
            hold.await()
            val bytes = reply.toByteArray()
            ex.responseHeaders.add("Content-Type", "application/json")
            ex.sendResponseHeaders(200, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }
        server.start()
        // Set again for each test because the port changes with every server.
        RxHttp.baseUrl = "http://127.0.0.1:${server.address.port}/"
    }

    @After
    fun stop() = server.stop(0)

    @Test
    fun okEnvelopeGivesItsData() = runBlocking {
        reply = """{"code":"200","msg":"ok","data":["a","b"]}"""
        val data = RxHttp.postJson("/LIVE-MEMBER/list").addAll(mapOf("size" to 2)).addHeader("Token", "t1")
            .toAwait(BaseRxHttp.wrapResponseLiveParser<List<String>>(javaTypeOf<List<String>>())).await()
        assertEquals(listOf("a", "b"), data)
        assertEquals("""POST /LIVE-MEMBER/list t1 {"size":2}""", received)
    }

    @Test
    fun requestDisposedWhileWaitingForItsAnswerReportsNoError() {
        val undelivered = mutableListOf<Throwable>()
        // Errors that RxJava cannot hand to a disposed subscriber go to this handler, and the test
        // expects none to arrive.
        RxJavaPlugins.setErrorHandler { undelivered += it }
        hold = CountDownLatch(1)
        var subscription: Disposable? = null
        // Subscribing on its own thread leaves the test thread free to wait for the server and
        // dispose while the answer is held.
        val caller = thread {
            RxHttp.get("/LIVE-MEMBER/slow").toObservable(BaseRxHttp.wrapResponseLiveParser<Any>(javaTypeOf<Any>()))
                .doOnSubscribe { subscription = it }.subscribe({}, {})
        }
        // The order matters: dispose only once the server holds the request, then let the answer
        // through, so whatever the cut call produces comes after disposal.
        arrived.await()
        subscription!!.dispose()
        hold.countDown()
        caller.join()
        // Reset before asserting, so a failed assertion does not leave this handler in place for
        // other tests.
        RxJavaPlugins.reset()
        assertEquals(emptyList<Throwable>(), undelivered)
    }

    @Test
    fun otherCodeFailsWithCodeAndMsg() = runBlocking {
        reply = """{"code":"21048","msg":"验证码已使用","data":null}"""
        // No leading slash here, yet the asserted URI starts with /LIVE-MEMBER, as the base URL
        // ends in a slash.
        val result = RxHttp.get("LIVE-MEMBER/bind").add("code", "1234")
            .toAwait(BaseRxHttp.wrapResponseLiveParser<Any>(javaTypeOf<Any>())).awaitResult()
        // The string code "21048" comes back as the number 21048 in errCode, and msg becomes the
        // exception's message.
        val error = result.exceptionOrNull() as MyApiException
        assertEquals(21048, error.errCode)
        assertEquals("验证码已使用", error.message)
        assertEquals("GET /LIVE-MEMBER/bind?code=1234 null ", received)
    }

    @Test
    fun failedNetworkServesCachedResponseOnlyInCacheMode() = runBlocking {
        reply = """{"ip":"1.2.3.4"}"""
        // An absolute URL, so these requests do not go through baseUrl.
        val url = "http://127.0.0.1:${server.address.port}/json"
        fun request(mode: CacheMode) = RxHttp.get(url).setCacheMode(mode).setCacheValidTime(60_000)
            .toAwait(BaseRxHttp.wrapResponseOtherParser<Map<String, String>>(javaTypeOf<Map<String, String>>()))
            .onErrorReturnItem(mapOf())
        // This first call reaches the server and stores the answer in the cache, valid for 60000
        // ms.
        assertEquals("1.2.3.4", request(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).await()["ip"])
        server.stop(0)
        // With the server stopped, this cache mode answers from the stored entry, whereas
        // ONLY_NETWORK fails and onErrorReturnItem turns that failure into the empty map.
        assertEquals("1.2.3.4", request(CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).await()["ip"])
        assertTrue(request(CacheMode.ONLY_NETWORK).await().isEmpty())
    }
}
