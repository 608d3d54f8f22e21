/*
 * Checks the pages that add coins and sort them against the stored coin list in MMkvUtils. The
 * @Before step sets four known coins (CNY, USDT, BTC, ETH with ids 1 to 4), stores ids 1, 2 and 3
 * as the sort order and clears the current coin. Each test then reads the stored order back
 * through ids().
 */
package com.alnonia.module_member.personal

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.TestBackend
import com.alnonia.module_member.item.layoutRows
import com.alnonia.module_member.item.row
import com.alnonia.module_member.item.text
import com.alnonia.module_member.personal.page.CoinSortFragment
import com.alnonia.module_member.user.nextAppPage
import com.alnonia.module_member.user.openFromMine
import com.alnonia.module_member.utils.GridItemTouchHelperCallback
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rdc.live.common.util.MMkvUtils
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CoinPagesTest {

    @Before
    fun coins() {
        TestBackend.start()
        AppBaseLiveData.coinTypeLiveData.value = null
        AppBaseLiveData.allCoinTypeLiveData.value =
            listOf("1" to "CNY", "2" to "USDT", "3" to "BTC", "4" to "ETH").map { CoinTypeBean(it.first, it.second) }.toMutableList()
        MMkvUtils.setCoinSortIds(listOf("1", "2", "3"))
        MMkvUtils.getCoinTypeList()
    }

    /**
     * Ids of the stored coin list in their saved order.
     */
    private fun ids() = MMkvUtils.getCoinTypeList().map { it.id }

    @Test
    fun addPageSearchesByNameAndAddsACoin() {
        val page = openFromMine("添加币种")
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        list.layoutRows()
        // Before any search, row 1's add button is hidden.
        assertEquals(View.GONE, list.row(1).findViewById<View>(R.id.ivAdd).visibility)
        page.findViewById<EditText>(R.id.etSearch).setText("et")
        // The filter runs after a delay, so 900 ms of looper time passes before the list is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900))
        list.layoutRows()
        assertEquals(1, list.adapter!!.itemCount)
        assertEquals("ETH", list.row(0).text(R.id.tvCoin))
        // Adding ETH, id 4, appends it after the stored ids 1 to 3.
        list.row(0).findViewById<View>(R.id.ivAdd).performClick()
        assertEquals(listOf("1", "2", "3", "4"), ids())
    }

    @Test
    fun sortPageDragsDeletesAndSavesTheOrderAfterTheCurrentCoin() {
        CoinSortFragment.startFragment(RuntimeEnvironment.getApplication())
        val page = nextAppPage()
        val list = page.findViewById<RecyclerView>(R.id.recycler)
        list.layoutRows()
        // The current coin (CNY) is not among the rows; it stays first when saved.
        assertEquals(listOf("USDT", "BTC"), (0..1).map { list.row(it).text(R.id.tvCoin) })
        val adapter = list.adapter as MultiTypeAdapter
        // Calls the drag callback directly, moving the first row onto the second so the two swap.
        GridItemTouchHelperCallback(adapter).onMove(list, list.findViewHolderForAdapterPosition(0)!!, list.findViewHolderForAdapterPosition(1)!!)
        assertEquals(listOf("BTC", "USDT"), adapter.items.map { (it as CoinTypeBean).name })
        list.layoutRows()
        // After the swap, row 1 is USDT, and deleting it leaves BTC.
        list.row(1).findViewById<View>(R.id.ivDelete).performClick()
        page.findViewById<View>(R.id.tvComplete).performClick()
        // Saving puts CNY, id 1, first and then the remaining row, BTC, id 3.
        assertEquals(listOf("1", "3"), ids())
    }
}
