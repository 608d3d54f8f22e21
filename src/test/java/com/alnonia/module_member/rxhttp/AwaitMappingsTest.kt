/*
 * Runs the repository's Await extension mappings on hand-built Await objects, with no network
 * involved. answer() wraps a fixed value and failure() throws an IOException on await, so each
 * mapping can be fed either a response or an error. The test expects a present data list to pass
 * through unchanged. It also expects missing data or a failure to come out as an empty list rather
 * than a null or an exception.
 */
package com.alnonia.module_member.rxhttp

import com.alnonia.module_member.bean.net.b9.ObHotIdsThirdParentBean
import com.alnonia.module_member.bean.net.b9.Ob9bFutureMatchBean
import com.alnonia.module_member.live.bean.AnchorRoomBean
import com.alnonia.module_member.rxhttp.repository.awaitAnchorRoomListOrEmpty
import com.alnonia.module_member.rxhttp.repository.awaitHomeInPlay5MatchesByType
import com.alnonia.module_member.rxhttp.repository.awaitHomeMatches
import com.alnonia.module_member.rxhttp.repository.getFutureMatchOnErrorReturn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import rdc.live.coremodel.datamodel.http.entities.obsport.ObMatchBean
import rxhttp.wrapper.coroutines.Await
import java.io.IOException

class AwaitMappingsTest {
    /**
     * Wraps a ready value so the mapping under test sees it as a completed response.
     */
    private fun <T> answer(value: T) = object : Await<T> {
        override suspend fun await() = value
    }

    private fun <T> failure() = object : Await<T> {
        override suspend fun await(): T = throw IOException("unreachable")
    }

    @Test
    fun missingDataAndFailuresBecomeEmptyLists() = runBlocking {
        val match = ObMatchBean()
        assertEquals(listOf(match), answer(ObHotIdsThirdParentBean().apply { data = listOf(match) }).awaitHomeMatches())
        assertEquals(emptyList<ObMatchBean>(), answer(ObHotIdsThirdParentBean()).awaitHomeInPlay5MatchesByType())
        assertEquals(emptyList<AnchorRoomBean>(), failure<List<AnchorRoomBean>>().awaitAnchorRoomListOrEmpty())
        assertEquals(emptyList<Ob9bFutureMatchBean>(), getFutureMatchOnErrorReturn(failure()))
    }
}
