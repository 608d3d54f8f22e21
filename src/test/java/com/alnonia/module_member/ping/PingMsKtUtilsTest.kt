package com.alnonia.module_member.ping

import android.os.Looper
import com.alnonia.module_member.TestBackend
import com.cv.impl.api.ApiUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PingMsKtUtilsTest {
    private val backend = TestBackend.start()

    @Test
    fun timesEachLineAndMarksAnUnreachableOne() {
        val results = LinkedHashMap<String, Long>()
        val lines = listOf(backend.url + "/", "http://127.0.0.1:1")
        lines.forEach { PingMsKtUtils.testAppSpeedByOk(it) { root, ms -> results[root] = ms } }
        val end = System.currentTimeMillis() + 10_000
        while (results.size < lines.size && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(results.getValue(backend.url) >= 0)
        assertEquals(-1L, results.getValue("http://127.0.0.1:1"))
        val sent = backend.received.last { it.path == ApiUrl.Member.getCurry }
        assertEquals("PingMs", sent.function)
    }
}
