/*
 * Groups binder tests for rows that fit no other file: quick amounts and lotto filters, agent and
 * region rows, cards, red-packet receivers, market lines, bet records and network lines. Each test
 * registers its binders on a MultiTypeAdapter, shows the rows through RowHost, checks the bound
 * text, colour or visibility, then clicks and compares the recorded callback arguments. Where one
 * bean type has more than one binder, a withKotlinClassLinker picks the binder by position or by
 * value.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.local.CurrencyBigBean
import com.alnonia.module_member.bean.local.EmptyErrorBean
import com.cv.impl.bean.LianLuBean
import com.cv.impl.config.AppConfig
import rdc.live.coremodel.datamodel.http.entities.member.game.BetRecordBean
import com.alnonia.module_member.bean.net.CurrencyBean
import com.alnonia.module_member.bean.net.EventTypeBean
import com.alnonia.module_member.bean.net.ReceiveRedDetailBean
import com.alnonia.module_member.bean.net.task.TaskTypeBean
import com.alnonia.module_member.bean.net.zdr.ZdrDanBaoBean
import com.alnonia.module_member.item.task.TaskTabItem
import com.alnonia.module_member.item.tuidan.TuiDanDetailCommentChildMoreItem
import com.alnonia.module_member.item.zdr.ZdrDanBaoItem
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rdc.live.coremodel.datamodel.http.entities.agent.AgentDetailItemBean
import rdc.live.coremodel.datamodel.http.entities.agent.ProxyDataItemBean
import rdc.live.coremodel.datamodel.http.entities.member.ReginData

@RunWith(RobolectricTestRunner::class)
class MiscRowItemsTest {

    @Test
    fun quickAmountLottoFilterAndExpandRows() {
        val taps = mutableListOf<Any>()
        val adapter = MultiTypeAdapter().apply {
            register(String::class.java, QuickInputItem { text, _ -> taps.add(text) })
            // Boolean items are boxed, so javaObjectType is used. The linker routes positions 0–5
            // to the lotto filter and position 6 onward to the expand row, whatever the value.
            register(Boolean::class.javaObjectType).to(
                CpRightListChildLottoFilterItem { taps.add(it) }, TuiDanDetailCommentChildMoreItem { taps.add(it) }
            ).withKotlinClassLinker { position, _ ->
                if (position < 6) CpRightListChildLottoFilterItem::class else TuiDanDetailCommentChildMoreItem::class
            }
            // The six filter rows get their labels from their position, not from the Boolean,
            // which is why the labels come out as a fixed sequence.
            items = listOf(false, true, false, false, false, false, false, "1234.5678")
        }
        val host = RowHost(adapter)
        assertEquals(listOf("全", "大", "小", "单", "双", "清"), (0..5).map { host.text(it, R.id.tvName) })
        assertEquals("展开", host.text(6, R.id.tvMore))
        // "1234.5678" is expected to show as "+1,234.567" and to be sent on tap as "1234.567".
        // Normal rounding would give ...568, so this is a cut to three decimals with grouping and
        // a plus sign added only for display.
        assertEquals("+1,234.567", host.text(7, R.id.tvInfo))
        host.row(1).findViewById<TextView>(R.id.tvName).performClick()
        host.row(6).performClick()
        host.row(7).findViewById<TextView>(R.id.tvInfo).performClick()
        // The filter tap reports the row index 1 as an Int, and the expand row, bound with false,
        // reports true.
        assertEquals(listOf<Any>(1, true, "1234.567"), taps)
    }

    @Test
    fun agentProxyRegionAndTaskRows() {
        val taps = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            register(AgentDetailItemBean::class.java, AgentDetailItem { taps.add(it.memberName) })
            register(ProxyDataItemBean::class.java, ProxyDataItem())
            register(ReginData::class.java, RegionItem { taps.add(it.code) })
            register(TaskTypeBean::class.java, TaskTabItem { bean, _ -> taps.add(bean.id) })
            items = listOf(
                AgentDetailItemBean().apply { memberName = "小王"; agencyLevel = "2"; members = "8" },
                ProxyDataItemBean().apply { typeData = "充值"; amountData = "300" },
                ProxyDataItemBean().apply { typeData = "余额"; amountData = "5" },
                ReginData().apply { code = "+86"; city = "中国"; isSel = true },
                TaskTypeBean("t1", "每日任务", true)
            )
        }
        val host = RowHost(adapter)
        // agencyLevel "2" is expected to be placed inside the level label, not shown by itself.
        assertEquals("代理等级2等级", host.text(0, R.id.tvAgentLevel))
        // Each proxy amount is coloured by its typeData: the recharge row is expected in #BFA27B
        // and the balance row in #666666.
        assertEquals(Color.parseColor("#BFA27B"), host.row(1).findViewById<TextView>(R.id.amountData).currentTextColor)
        assertEquals(Color.parseColor("#666666"), host.row(2).findViewById<TextView>(R.id.amountData).currentTextColor)
        assertEquals("中国", host.text(3, R.id.tvCountryName))
        assertEquals(View.VISIBLE, host.row(3).findViewById<View>(R.id.ivSel).visibility)
        host.row(0).findViewById<View>(R.id.tvViewDetail).performClick()
        host.row(3).performClick()
        host.row(4).findViewById<View>(R.id.tvName).performClick()
        assertEquals(listOf<String?>("小王", "+86", "t1"), taps)
    }

    @Test
    fun cardRowsAndHomeSportEmptyRow() {
        val taps = mutableListOf<String?>()
        var retries = 0
        val adapter = MultiTypeAdapter().apply {
            register(CurrencyBigBean::class.java, CurrencyBigItem { taps.add(it.btnText) })
            register(ZdrDanBaoBean::class.java, ZdrDanBaoItem { taps.add(it.name) })
            // The Int linker looks at the value: 2023 is above 2000 and so goes to ZdrYearItem,
            // while values of 2000 or less would go to SimpleUtilsItem.
            register(Int::class.javaObjectType).to(SimpleUtilsItem(), com.alnonia.module_member.item.zdr.ZdrYearItem())
                .withKotlinClassLinker { _, year -> if (year > 2000) com.alnonia.module_member.item.zdr.ZdrYearItem::class else SimpleUtilsItem::class }
            register(EmptyErrorBean::class.java, EmptyErrorHomeSportItem { retries++ })
            items = listOf(
                CurrencyBigBean(btnText = "去交易"), ZdrDanBaoBean(null, "担保一"), 2023,
                EmptyErrorBean(), EmptyErrorBean(false)
            )
        }
        val host = RowHost(adapter)
        // A CurrencyBigBean that sets only btnText is expected to hide clTop and to show the
        // button text in tvHint3.
        assertEquals(View.GONE, host.row(0).findViewById<View>(R.id.clTop).visibility)
        assertEquals("去交易", host.text(0, R.id.tvHint3))
        host.row(0).performClick()
        host.row(1).findViewById<View>(R.id.tvGo).performClick()
        assertEquals(listOf<String?>("去交易", "担保一"), taps)
        // The home-sport empty row uses its own failure text. As with the other empty row, only
        // the failure row (EmptyErrorBean()) raises retries, so the count ends at 1.
        assertEquals("加载失败点击重试", host.text(3, R.id.itemEmptyErrorTv))
        assertEquals("暂无数据", host.text(4, R.id.itemEmptyErrorTv))
        host.row(3).performClick()
        host.row(4).performClick()
        assertEquals(1, retries)
    }

    @Test
    fun redPacketReceiverRowShowsAmountDateAndMaxBadge() {
        val adapter = MultiTypeAdapter().apply {
            // "m1" matches the first bean's first field, and the test expects only that row to
            // show the tvMax badge.
            register(ReceiveRedDetailBean::class.java, ReceiveRedDetailItem("m1", showMonth = false))
            items = listOf(
                ReceiveRedDetailBean("m1", null, "小李", "8.888", 0L),
                ReceiveRedDetailBean("m2", null, "小张", "1", 0L)
            )
        }
        val host = RowHost(adapter)
        // "8.888" is expected as "¥8.88". Rounding would give 8.89, so the amount is cut to two
        // decimals.
        assertEquals("¥8.88", host.text(0, R.id.tvMoney))
        // The expected date is formatted in the same default time zone, so the check holds in any
        // zone the test runs in.
        assertEquals(java.text.SimpleDateFormat("yyyy-MM-dd").format(0L), host.text(0, R.id.tvTime))
        assertEquals(View.VISIBLE, host.row(0).findViewById<View>(R.id.tvMax).visibility)
        assertEquals(View.GONE, host.row(1).findViewById<View>(R.id.tvMax).visibility)
    }

    @Test
    fun marketLinesSignTheChangeAndEventTabsShowTheirName() {
        val taps = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            register(CurrencyBean::class.java, CurrencyItem { taps.add(it.name) })
            register(EventTypeBean::class.java, EventTypeItem { bean, _ -> taps.add(bean.eventName) })
            items = listOf(
                CurrencyBean(name = "BTC", priceUsd = "60000", changePercent24Hr = "-1.5"),
                CurrencyBean(name = "ETH", changePercent24Hr = "2.1", isLastOnt = true),
                EventTypeBean("足球", null, null, false)
            )
        }
        val host = RowHost(adapter)
        // A negative change keeps its own sign and turns the price #dd345b, while "2.1" is given a
        // "+" prefix. A missing priceUsd is expected to show as "0.00".
        assertEquals("-1.5%", host.text(0, R.id.tvPercentage))
        assertEquals(Color.parseColor("#dd345b"), host.row(0).findViewById<TextView>(R.id.tvPrice).currentTextColor)
        assertEquals("+2.1%" to "0.00", host.text(1, R.id.tvPercentage) to host.text(1, R.id.tvPrice))
        // isLastOnt is expected to hide the divider vLine.
        assertEquals(View.GONE, host.row(1).findViewById<View>(R.id.vLine).visibility)
        assertEquals("足球", host.text(2, R.id.tvType))
        assertEquals(View.GONE, host.row(2).findViewById<View>(R.id.lottieView).visibility)
        host.row(0).findViewById<View>(R.id.clRoot).performClick()
        host.row(2).performClick()
        assertEquals(listOf<String?>("BTC", "足球"), taps)
    }

    @Test
    fun betRecordAndNetworkLineRows() {
        // API_HOST is the address that the first network line matches, apart from the trailing
        // slash, which is why that row is expected to show tvCurrent.
        AppConfig.API_HOST = "http://127.0.0.1:8080/"
        val switched = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            register(BetRecordBean::class.java, GameBetHistoryItem(2))
            register(LianLuBean::class.java, DeviceInfoNet2Item { switched.add(it.domainName) })
            items = listOf(
                BetRecordBean().apply { playClassName = "两面"; betsContent = "大"; odds = "1.98"; amount = "10"; winAmount = "19.8"; rate = "2" },
                LianLuBean("线路1", "http://127.0.0.1:8080", 80),
                LianLuBean("线路2", "http://127.0.0.2", -1)
            )
        }
        val host = RowHost(adapter)
        assertEquals("两面-大", host.text(0, R.id.playView))
        assertEquals("@1.98/10", host.text(0, R.id.moneyView))
        // The bonus is expected as winAmount 19.8 × rate 2 = 39.6, formatted to three decimals as
        // "39.600" and coloured #C62430.
        assertEquals("39.600", host.text(0, R.id.bonusView))
        assertEquals(Color.parseColor("#C62430"), host.row(0).findViewById<TextView>(R.id.bonusView).currentTextColor)
        assertEquals("80ms", host.text(1, R.id.tvResult))
        assertEquals(View.VISIBLE, host.row(1).findViewById<View>(R.id.tvCurrent).visibility)
        // A delay of -1 is expected to show the unreachable text instead of a millisecond value,
        // and 80 shows as "80ms".
        assertEquals("网络不通", host.text(2, R.id.tvResult))
        host.row(2).findViewById<View>(R.id.tvChange).performClick()
        assertEquals(listOf<String?>("线路2"), switched)
    }
}
