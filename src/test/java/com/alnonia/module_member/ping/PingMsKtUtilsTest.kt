/*
 * Times two server addresses with PingMsKtUtils.testAppSpeedByOk, one reachable through
 * TestBackend and one closed port, and collects each callback's result by address. The reachable
 * one must give a time of zero or more, and the closed one gives -1. The last getCurry request the
 * backend received must name PingMs as its function.
 */
package com.alnonia.module_member.ping

import com.alnonia.module_member.TestBackend
import com.cv.impl.api.ApiUrl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PingMsKtUtilsTest {
    private val backend = TestBackend.start()

    @Test
    fun timesEachLineAndMarksAnUnreachableOne() {
        // Keyed by the address the callback reports, in the order the answers arrive.
        val results = LinkedHashMap<String, Long>()
        // The reachable address is given with a trailing slash; port 1 on localhost refuses the
        // connection.
        val lines = listOf(backend.url + "/", "http://127.0.0.1:1")
        lines.forEach { PingMsKtUtils.testAppSpeedByOk(it) { root, ms -> results[root] = ms } }
        TestBackend.waitFor { results.size == lines.size }
        // The callback reports the address without the trailing slash, so the key is backend.url
        // itself.
        assertTrue(results.getValue(backend.url) >= 0)
        // -1 marks the address that could not be reached.
        assertEquals(-1L, results.getValue("http://127.0.0.1:1"))
        val sent = backend.received.last { it.path == ApiUrl.Member.getCurry }
        assertEquals("PingMs", sent.function)
    }
}
