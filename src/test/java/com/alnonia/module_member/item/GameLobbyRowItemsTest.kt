/*
 * Binds game-lobby rows and tiles with MultiTypeAdapter inside RowHost and checks names, counts,
 * colours and maintenance covers. Taps on every tile are recorded through the item click lambdas.
 * Several item types are linked to one bean class by a class linker, chosen either by which list
 * the bean fills or by adapter position. Tiles that are closed or under maintenance are tapped
 * too, and must record nothing.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.GameListParentBean
import com.alnonia.module_member.bean.local.GameMoreTypeBean
import com.alnonia.module_member.bean.local.GameMoreTypeBean2
import com.alnonia.module_member.bean.net.MainHistoryChildChildBean
import com.alnonia.module_member.main3.viewmodel.GameType
import com.cv.impl.bean.FullDataLottery
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GameLobbyRowItemsTest {

    /**
     * Tiles default to lotteryStatus 1, unselected, with 12 players.
     */
    private fun lottery(name: String, status: Int = 1, sel: Boolean = false) =
        FullDataLottery(name, "s", name).apply { lotteryStatus = status; isSel = sel; peopleNum = "12" }

    /**
     * The i-th tile inside a section row's inner RecyclerView.
     */
    private fun child(row: View, i: Int): View =
        row.findViewById<RecyclerView>(R.id.recycler).findViewHolderForAdapterPosition(i)!!.itemView

    @Test
    fun sectionRowsListTheirGamesAndOnlyOpenOnesTakeTaps() {
        val taps = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            // The linker chooses by content: a bean with listGroup gets GameListMoreParentItem,
            // one with listGroup2 gets LotteryListMoreParentItem, and any other gets
            // LotteryHotParentItem.
            register(GameListParentBean::class.java).to(
                GameListMoreParentItem { taps.add(it.title) },
                LotteryListMoreParentItem { taps.add(it.lotteryId) },
                LotteryHotParentItem(onClickItem = { lo, type -> taps.add("${lo.lotteryName} $type") })
            ).withKotlinClassLinker { _, bean ->
                when {
                    bean.listGroup.isNotEmpty() -> GameListMoreParentItem::class
                    bean.listGroup2.isNotEmpty() -> LotteryListMoreParentItem::class
                    else -> LotteryHotParentItem::class
                }
            }
            items = listOf(
                GameListParentBean("更多游戏", listGroup = listOf(
                    GameMoreTypeBean("真人", "视讯", 0, "zr", true), GameMoreTypeBean("电竞", "", 0, "xxdj", false)
                )),
                GameListParentBean("彩票", listGroup2 = listOf(
                    GameMoreTypeBean2(null, "快3", "k3", "88", "快3", "30", null, "5000", true)
                )),
                GameListParentBean("每日游戏", list = listOf(lottery("斗地主"), lottery("捕鱼", status = 2)), gameType = GameType.FISH)
            )
        }
        val host = RowHost(adapter)
        assertEquals("更多游戏", host.text(0, R.id.tvTitle))
        // The second game has its last flag false, so it is covered with clWeiHu showing 即将开放.
        val closed = child(host.row(0), 1)
        assertEquals(View.VISIBLE, closed.findViewById<View>(R.id.clWeiHu).visibility)
        assertEquals("即将开放", closed.findViewById<TextView>(R.id.tvWeiHu).text.toString())
        val lotto = child(host.row(1), 0)
        // The lottery tile prefixes the player count with 玩家 and the top bonus with 最高奖金.
        assertEquals("玩家 30", lotto.findViewById<TextView>(R.id.tvTime).text.toString())
        assertEquals("最高奖金 5000", lotto.findViewById<TextView>(R.id.tvMoney).text.toString())
        // 捕鱼 has status 2 and shows llWeiHu; 斗地主 shows the default 12 players.
        val hot = child(host.row(2), 1)
        assertEquals(View.VISIBLE, hot.findViewById<View>(R.id.llWeiHu).visibility)
        assertEquals("玩家 12", child(host.row(2), 0).findViewById<TextView>(R.id.tvTime).text.toString())

        // Only open tiles report. The game gives its title, the lottery its lotteryId "88", and
        // the hot tile its name with the row's game type; the two covered tiles add nothing.
        child(host.row(0), 0).performClick()
        closed.performClick()
        lotto.performClick()
        child(host.row(2), 0).performClick()
        hot.performClick()
        assertEquals(listOf<String?>("真人", "88", "斗地主 FISH"), taps)
    }

    @Test
    fun gameTilesAndChipsShowNameSelectionAndMaintenance() {
        val taps = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            // position / 2 picks the item: positions 0–1 use CpTypeItem, 2–3 SlotsGameItem, 4–5
            // SlotsTypeItem, 6–7 PokerFishItem. Position 8 holds the history bean, registered
            // separately.
            register(FullDataLottery::class.java).to(
                CpTypeItem { taps.add("cp " + it.lotteryName) }, SlotsGameItem { taps.add("slot " + it.lotteryName) },
                SlotsTypeItem { taps.add("type " + it.lotteryName) }, PokerFishItem { taps.add("poker " + it.lotteryName) }
            ).withKotlinClassLinker { position, _ ->
                listOf(CpTypeItem::class, SlotsGameItem::class, SlotsTypeItem::class, PokerFishItem::class)[position / 2]
            }
            register(MainHistoryChildChildBean::class.java, HomeHistoryChildChildItem { taps.add("history " + it.lotteryName) })
            items = listOf(
                lottery("A", sel = true), lottery("B"), lottery("C"), lottery("D", status = 0),
                lottery("E", sel = true), lottery("F"), lottery("G"), lottery("H", status = 0),
                MainHistoryChildChildBean("重庆时时彩", "3", null)
            )
        }
        val host = RowHost(adapter)
        // Selected tiles draw the name in white, unselected ones in #333333.
        assertEquals(Color.WHITE, host.row(0).findViewById<TextView>(R.id.tvName).currentTextColor)
        assertEquals(Color.parseColor("#333333"), host.row(1).findViewById<TextView>(R.id.tvName).currentTextColor)
        // Status 0 shows llWeiHu on D (position 3) and H (position 7).
        assertEquals(View.VISIBLE, host.row(3).findViewById<View>(R.id.llWeiHu).visibility)
        assertEquals(Color.WHITE, host.row(4).findViewById<TextView>(R.id.tvName).currentTextColor)
        assertEquals(View.VISIBLE, host.row(7).findViewById<View>(R.id.llWeiHu).visibility)
        // The history row shows its count followed by 笔.
        assertEquals("3 笔", host.text(8, R.id.tvCount))
        // Taps on D and H record nothing, so seven of the nine rows report.
        for (i in 0..8) host.row(i).performClick()
        assertEquals(
            listOf<String?>("cp A", "cp B", "slot C", "type E", "type F", "poker G", "history 重庆时时彩"), taps
        )
    }
}
