/*
 * Binds lottery cells through a MultiTypeAdapter inside RowHost and checks what each row shows and
 * what each tap reports. The first test maps one FullDataAttribute class to three binders by
 * position and a tab binder for FullDataPlayClass, then checks odds, selection, dice images and
 * which taps reach the callbacks. The second test binds the same mark-six draw row twice to show
 * that numbers from an earlier draw do not carry over.
 */
package com.alnonia.module_member.item

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.alnonia.module_member.R
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.bean.FullDataPlayClass
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import rdc.live.coremodel.datamodel.http.entities.member.game.Item

@RunWith(RobolectricTestRunner::class)
class LotteryCellItemsTest {

    /**
     * Every attribute has odds 1.98. status 1 leaves it open and 0 closes it, and the closed rows
     * below report no taps.
     */
    private fun attr(name: String, sel: Boolean = false, status: Int = 1) =
        FullDataAttribute(name, "1.98", name).apply { isSel = sel; attrStatus = status }

    @Test
    fun optionCellsShowOddsSelectionAndIgnoreTapsWhenClosed() {
        val taps = mutableListOf<String>()
        // The linker picks the binder by position / 2: rows 0–1 use CpDigitalItem, rows 2–3 the
        // same-3-all item and rows 4–5 the K3 normal item.
        val adapter = MultiTypeAdapter().apply {
            register(FullDataAttribute::class.java).to(
                CpDigitalItem { a, sel -> taps.add("${a.attrName} $sel") },
                CpRightListChildK3Same3AllItem { taps.add("all " + it.attrName) },
                CpRightListChildK3NormalItem { taps.add("k3 " + it.attrName) }
            ).withKotlinClassLinker { position, _ ->
                listOf(CpDigitalItem::class, CpRightListChildK3Same3AllItem::class, CpRightListChildK3NormalItem::class)[position / 2]
            }
            register(FullDataPlayClass::class.java, CpRightTabItem { taps.add("tab " + it.name) })
            items = listOf(
                attr("大", sel = true), attr("小", status = 0), attr("三同号通选"), attr("豹子", status = 0),
                attr("1,2,3", sel = true), attr("4", show2 = true), FullDataPlayClass("两面").apply { isSel = true }
            )
        }
        val host = RowHost(adapter)
        assertEquals("1.98", host.text(0, R.id.tvOdds))
        assertTrue(host.row(0).findViewById<View>(R.id.vBg).isSelected)
        assertEquals("三同号通选", host.text(2, R.id.tvName))
        // The attribute "1,2,3" is drawn as three dice, one image per number.
        val dice = host.row(4)
        assertEquals(
            listOf(R.drawable.icon_k3_num1, R.drawable.icon_k3_num2, R.drawable.icon_k3_num3),
            listOf(R.id.ivNum1, R.id.ivNum2, R.id.ivNum3).map { shadowOf(dice.findViewById<ImageView>(it).drawable).createdFromResId }
        )
        // With show2Name set, "4" shows a second die and hides the third.
        assertEquals(View.VISIBLE, host.row(5).findViewById<View>(R.id.ivNum2).visibility)
        assertEquals(View.GONE, host.row(5).findViewById<View>(R.id.ivNum3).visibility)
        assertTrue(host.row(6).findViewById<TextView>(R.id.tvName).isSelected)
        for (i in 0..6) host.row(i).performClick()
        // Rows 1 and 3 are closed and report nothing. 大 started selected and reports false.
        assertEquals(listOf("大 false", "all 三同号通选", "k3 1,2,3", "k3 4", "tab 两面"), taps)
    }

    @Test
    fun markSixDrawRowShowsDashesForNumbersNotYetDrawn() {
        val adapter = MultiTypeAdapter().apply {
            register(Item::class.java, CpOpen6HItem())
            items = listOf(Item(issue = "2024001", lotteryNo = "1,2,3,4,5,6,49"))
        }
        val host = RowHost(adapter)
        val row = host.row(0)
        assertEquals("49", host.text(0, R.id.tvNum7))
        // The same row bound again to a draw still in progress
        adapter.items = listOf(Item(issue = "2024002", lotteryNo = "8,9"))
        adapter.notifyDataSetChanged()
        // Rebinds in place; assertSame below proves the first row's view was reused.
        host.layout()
        assertSame(row, host.row(0))
        // Numbers are padded to two digits. Slots past the drawn count show "-", including the
        // seventh, which showed 49 before.
        assertEquals(listOf("08", "09", "-", "-"), listOf(R.id.tvNum1, R.id.tvNum2, R.id.tvNum3, R.id.tvNum7).map { host.text(0, it) })
    }

    /**
     * Named calls such as attr("4", show2 = true) resolve here, since the other attr has no show2
     * parameter.
     */
    private fun attr(name: String, show2: Boolean) = attr(name).apply { show2Name = show2 }
}
