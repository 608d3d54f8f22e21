/*
 * Checks the lobby game grid, the recent-game tile and the recharge-history rows: what state each
 * one shows and which taps reach its callbacks. Every callback appends a tagged string to one taps
 * list, and a single assertion at the end checks both the order of the taps and which taps were
 * dropped. The customer-service button depends on the shared AppLiveData.serviceLiveData, so the
 * test sets that value before binding and clear() resets it afterwards.
 */
package com.alnonia.module_member.item

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.GameListParentBean
import com.alnonia.module_member.bean.net.TransHistoryRechargeBean
import com.alnonia.module_member.main3.viewmodel.GameType
import com.cv.impl.bean.FullDataLottery
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rdc.live.coremodel.datamodel.http.entities.member.AddressBean
import rdc.live.coremodel.livedata.AppLiveData

@RunWith(RobolectricTestRunner::class)
class LobbyRechargeRowItemsTest {

    /**
     * Builds a lottery with lotteryStatus defaulting to 1; the test passes 2 and 0 to get rows
     * that must show llWeiHu and ignore taps.
     */
    private fun lottery(name: String, status: Int = 1) = FullDataLottery(name, "s", name).apply { lotteryStatus = status }

    /**
     * Builds a recharge record whose orderNo is "NO" plus the status, so a tap can be traced back
     * to its row; type "1" with type2 "2" is the pair expected to give the bank-transfer label in
     * tvContent21.
     */
    private fun recharge(status: String) = TransHistoryRechargeBean().apply {
        this.status = status; orderNo = "NO$status"; type = "1"; type2 = "2"; amount = "50"; giveAmount = "0"
    }

    @After
    fun clear() {
        // serviceLiveData is process-wide state, and resetting it stops serviceShow from leaking
        // into other tests.
        AppLiveData.serviceLiveData.value = null
    }

    @Test
    fun gameGridRecentTileAndRechargeRowsShowStateAndTakeOnlyOpenTaps() {
        // serviceShow "1" is the setting under which the test expects tvCustomerService to be
        // visible on the "1111" row.
        AppLiveData.serviceLiveData.value = AddressBean().apply { serviceShow = "1" }
        val taps = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            register(GameListParentBean::class.java, GameListParentItem { lo, type -> taps.add("${lo.lotteryName} $type") })
            register(FullDataLottery::class.java, RecentGameHItem(
                onClickItem = { taps.add("recent " + it.lotteryName) },
                onLongClickItem = { lo, view, _, _, _ -> taps.add("drag ${lo.lotteryName} ${view.id == R.id.clDragView}") }
            ))
            register(TransHistoryRechargeBean::class.java, TransRechargeItem(
                onClickItem = { taps.add("open " + it.orderNo) }, onClickCustomerService = { taps.add("cs " + it.orderNo) }
            ))
            items = listOf(
                GameListParentBean("捕鱼", spanCount = 2, ratioStr = "3:4", list = listOf(lottery("A"), lottery("B", 2)), gameType = GameType.FISH),
                lottery("R"), lottery("S", 0), recharge("1111"), recharge("6666")
            )
        }
        val host = RowHost(adapter)
        // The game group holds its own nested RecyclerView, so the tiles are reached through that
        // grid's view holders, not through host rows.
        val grid = host.row(0).findViewById<RecyclerView>(R.id.recycler)
        assertEquals("捕鱼", host.text(0, R.id.tvTitle))
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.llWeiHu).visibility)
        assertEquals(View.VISIBLE, host.row(2).findViewById<View>(R.id.llWeiHu).visibility)
        // Status "1111" is expected to read as under review and status "6666" as a cancelled
        // order; only the first keeps the customer-service button.
        assertEquals("审核中", host.text(3, R.id.tvTitle))
        assertEquals("银行卡汇款-ATM自动柜员机", host.text(3, R.id.tvContent21))
        assertEquals(View.VISIBLE, host.row(3).findViewById<View>(R.id.tvCustomerService).visibility)
        assertEquals(View.VISIBLE, host.row(3).findViewById<View>(R.id.flStatus).visibility)
        // With giveAmount "0" the test expects tvContent5x to be hidden.
        assertEquals(View.GONE, host.row(3).findViewById<View>(R.id.tvContent5x).visibility)
        assertEquals("取消订单", host.text(4, R.id.tvTitle))
        assertEquals(View.GONE, host.row(4).findViewById<View>(R.id.tvCustomerService).visibility)

        // The taps run in order: grid A (open), grid B (status 2), recent R by click and long
        // click, S (status 0) by both, then the two recharge rows. Only the entries in the final
        // list may come through, so B, S and the "6666" row must produce nothing.
        grid.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        grid.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        host.row(1).performClick()
        host.row(1).performLongClick()
        host.row(2).performClick()
        host.row(2).performLongClick()
        host.row(3).performClick()
        host.row(3).findViewById<View>(R.id.tvCustomerService).performClick()
        host.row(4).performClick()
        // "drag R true" proves that the long-press callback receives clDragView as its view
        // argument, and "A FISH" proves that the grid passes the group's GameType along with the
        // lottery.
        assertEquals(listOf<String?>("A FISH", "recent R", "drag R true", "open NO1111", "cs NO1111"), taps)
    }
}
