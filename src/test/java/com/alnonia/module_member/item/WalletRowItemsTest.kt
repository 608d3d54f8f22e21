/*
 * Checks the wallet binders: coin pickers, coin sorting, bank cards, withdrawal types and recharge
 * channels. Each test binds beans through RowHost, checks the shown fields and visibility, then
 * taps the rows or buttons and compares the recorded callback arguments in order. Two tests route
 * one bean type to two binders, with a linker choosing by the item's icon or by its position.
 */
package com.alnonia.module_member.item

import android.view.View
import com.alnonia.module_member.R
import com.alnonia.module_member.bean.net.PayAwayBean
import com.alnonia.module_member.bean.net.PayAwayLocalBean
import com.alnonia.module_member.bean.net.PayAwayParentBean
import com.alnonia.module_member.bean.net.withdraw.WithDrawType2024Bean
import com.alnonia.module_member.item.recharge2024.PayAwayGroupItem2024
import com.alnonia.module_member.item.recharge2024.PayAwayLocal2024Item
import com.alnonia.module_member.item.withdraw.OtherWithdrawTypeItem
import com.alnonia.module_member.item.withdraw2024.WithdrawBank2024Item
import com.alnonia.module_member.item.withdraw2024.WithdrawType2024Item
import com.cv.impl.bean.CoinTypeBean
import com.drakeet.multitype.MultiTypeAdapter
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rdc.live.coremodel.datamodel.http.entities.member.BankInfoData
import rdc.live.coremodel.datamodel.http.entities.member.NumberMoneyType

@RunWith(RobolectricTestRunner::class)
class WalletRowItemsTest {

    @Test
    fun coinAddAndBankRowsShowTheirDataAndReportTaps() {
        val added = mutableListOf<String?>()
        val banks = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            register(CoinTypeBean::class.java, CoinAddItem { added.add(it.name) })
            register(BankInfoData::class.java, WithdrawBank2024Item { banks.add(it.bank) })
            items = listOf(
                CoinTypeBean(id = "1", name = "USDT"), CoinTypeBean(id = "2", name = "BTC", sel = true),
                BankInfoData().apply { bank = "工商银行"; cardNumber = "6222001234"; isSel = true }
            )
        }
        val host = RowHost(adapter)
        assertEquals("USDT", host.text(0, R.id.tvCoin))
        // A coin whose sel is true is expected to hide the ivAdd button, while an unselected coin
        // keeps it and reports itself on tap.
        assertEquals(View.GONE, host.row(1).findViewById<View>(R.id.ivAdd).visibility)
        host.row(0).findViewById<View>(R.id.ivAdd).performClick()
        assertEquals(listOf<String?>("USDT"), added)

        // cardNumber "6222001234" is expected to show only its last four digits, "1234".
        assertEquals("1234", host.text(2, R.id.tvNum))
        assertEquals(View.VISIBLE, host.row(2).findViewById<View>(R.id.vSel).visibility)
        host.row(2).performClick()
        assertEquals(listOf<String?>("工商银行"), banks)
    }

    @Test
    fun coinSortRowDeletesAndStartsDragOnTouch() {
        val deleted = mutableListOf<String?>()
        var drags = 0
        val adapter = MultiTypeAdapter().apply {
            register(CoinTypeBean::class.java, CoinSortItem(onClickDel = { deleted.add(it.id) }, startDrag = { drags++ }))
            items = listOf(CoinTypeBean(id = "7", name = "ETH"))
        }
        val host = RowHost(adapter)
        host.row(0).findViewById<View>(R.id.ivDelete).performClick()
        // MotionEvent.obtain takes (downTime, eventTime, action, x, y, metaState). A bare
        // ACTION_DOWN on ivSort is enough to start a drag, with no click.
        val down = android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 0f, 0f, 0)
        host.row(0).findViewById<View>(R.id.ivSort).dispatchTouchEvent(down)
        assertEquals(listOf<String?>("7"), deleted)
        assertEquals(1, drags)
    }

    @Test
    fun withdrawTypeRowsShowNameAndBalance() {
        val picked = mutableListOf<String?>()
        val adapter = MultiTypeAdapter().apply {
            register(WithDrawType2024Bean::class.java, WithdrawType2024Item { picked.add(it.type) })
            register(NumberMoneyType::class.java).to(
                WithdrawTypeItem { picked.add(it.id) }, OtherWithdrawTypeItem { picked.add("other " + it.id) }
            ).withKotlinClassLinker { _, item -> if (item.icon == null) WithdrawTypeItem::class else OtherWithdrawTypeItem::class }
            items = listOf(
                WithDrawType2024Bean("2", "钱包", null, "100.00"),
                NumberMoneyType().apply { id = "a"; name = "OKX" },
                NumberMoneyType().apply { id = "b"; name = "TRC20"; icon = "" }
            )
        }
        val host = RowHost(adapter)
        assertEquals("100.00", host.text(0, R.id.tvBalance))
        // WithdrawTypeItem's name view has the id tvNme, while the other binder uses tvName. The
        // first such row is expected to show vLineTop.
        assertEquals("OKX", host.text(1, R.id.tvNme))
        assertEquals(View.VISIBLE, host.row(1).findViewById<View>(R.id.vLineTop).visibility)
        assertEquals("TRC20", host.text(2, R.id.tvName))
        for (i in 0..2) host.row(i).performClick()
        assertEquals(listOf<String?>("2", "a", "other b"), picked)
    }

    @Test
    fun rechargeRowsShowChannelNameAndBestBonusForTheAmount() {
        val picked = mutableListOf<String?>()
        val accounts = listOf(
            PayAwayBean(id = "a", givePercent = "1.5", minAmount = "100", maxAmount = "1000"),
            PayAwayBean(id = "b", givePercent = "3", minAmount = "2000", maxAmount = "9000")
        )
        // With mInputMoney "500", only account "a" (range 100–1000) covers the amount. The group
        // is expected to show a's 1.5% and to report the first account on tap.
        val group = PayAwayGroupItem { picked.add(it.paymentAccountList[0].id) }.apply { mInputMoney = "500" }
        val adapter = MultiTypeAdapter().apply {
            register(PayAwayBean::class.java, PayAwayItem { picked.add(it.id) })
            register(PayAwayParentBean::class.java).to(group, PayAwayGroupItem2024 { picked.add("2024") })
                .withKotlinClassLinker { position, _ -> if (position == 2) PayAwayGroupItem::class else PayAwayGroupItem2024::class }
            register(PayAwayLocalBean::class.java, PayAwayLocal2024Item { picked.add(it.name) })
            items = listOf(
                PayAwayBean(id = "u", type = "0", receivingBank = "usdt-trc", givePercent = "2").apply { isSel = true },
                PayAwayBean(id = "p", line = "on", payPlatformName = "支付宝"),
                PayAwayParentBean(accounts), PayAwayParentBean(accounts),
                PayAwayLocalBean(0, "本地银行", "0.5")
            )
        }
        val host = RowHost(adapter)
        // Type "0" with receivingBank "usdt-trc" is expected to be labelled "USDT(TRC20)". Because
        // isSel is true, the name is drawn in white.
        assertEquals("USDT(TRC20)", host.text(0, R.id.tvName))
        assertEquals("赠 2%", host.text(0, R.id.tvExt))
        assertEquals(android.graphics.Color.WHITE, host.row(0).findViewById<android.widget.TextView>(R.id.tvName).currentTextColor)
        assertEquals("支付宝", host.text(1, R.id.tvName))
        // A channel with no givePercent is expected to hide tvExt.
        assertEquals(View.GONE, host.row(1).findViewById<View>(R.id.tvExt).visibility)
        assertEquals("赠 1.5%", host.text(2, R.id.tvExt))
        // The 2024 group has no input amount and is expected to show the higher of the two
        // percents, 3%.
        assertEquals("赠 3%", host.text(3, R.id.tvExt))
        assertEquals("赠 0.5%", host.text(4, R.id.tvExt))
        for (i in 0..4) host.row(i).performClick()
        // One tap per row, in order: the two channels report their ids, the groups report "a" and
        // "2024", and the local row reports its name.
        assertEquals(listOf<String?>("u", "p", "a", "2024", "本地银行"), picked)
    }
}
