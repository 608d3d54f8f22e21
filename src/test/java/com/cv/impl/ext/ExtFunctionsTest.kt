/*
 * Checks the shared Kotlin extensions: bank number display, click throttling, number formatting
 * and lenient parsing, and toasts. Each test calls an extension directly and compares its output,
 * with Robolectric supplying a view and the toast shadow.
 */
package com.cv.impl.ext

import android.view.View
import com.cv.impl.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import rdc.live.common.ext.click
import rdc.live.common.ext.compareSize
import rdc.live.common.ext.delEnd0
import rdc.live.common.ext.formatMoney
import rdc.live.common.ext.to2point
import rdc.live.common.ext.to3pointDown
import rdc.live.common.ext.toast
import rdc.live.coremodel.datamodel.http.entities.member.BankInfoData

@RunWith(RobolectricTestRunner::class)
class ExtFunctionsTest {

    @Test
    fun bankCardShownInGroupsOfFour() {
        val bank = BankInfoData()
        // With no number set, three masked groups of four are shown.
        assertEquals("●●●●  ●●●●  ●●●●", bank.showShortLong())
        bank.cardNumberAll = "6222001234567890"
        // A 16-digit number is split into four groups of four, joined by two spaces.
        assertEquals("6222  0012  3456  7890", bank.showShortLong())
    }

    @Test
    fun clickIgnoresRepeatsWithin600ms() {
        val view = View(RuntimeEnvironment.getApplication())
        var clicks = 0
        // The second click comes within 600 ms of the first, so it is dropped.
        view.click { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        // the last accepted time sits in the shared tag; 601 ms later the click counts again
        view.setTag(R.id.id_tag_click, System.currentTimeMillis() - 601)
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun numbersFormatAndParseLeniently() {
        // to2point rounds half up, turning "1.005" into "1.01", while the Down forms cut off the
        // extra digits instead.
        assertEquals("1.01", "1.005".to2point())
        assertEquals("1.234", 1.2349.to3pointDown())
        assertEquals("5", 5.0.delEnd0())
        assertEquals("12.34", 12.349.to2pointDown())
        // Text that cannot be parsed yields 0.0 rather than throwing.
        assertEquals(0.0, "abc".toDoubleMy(), 0.0)
        // formatMoney groups thousands with commas and drops the trailing zero.
        assertEquals("1,234.5", formatMoney("1234.50", false))
        // compareSize returns 1 when the receiver is larger, even when the gap is only 0.001.
        assertEquals(1, "0.001".compareSize("0.000"))
    }

    @Test
    fun errorsAndTextsGoToToast() {
        RuntimeException("网络错误").toast()
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast())
        "复制成功".toast()
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast())
    }
}
