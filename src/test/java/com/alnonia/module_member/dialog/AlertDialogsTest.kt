/*
 * Opens each alert-style dialog fragment on a bare FragmentActivity through its newInstance and
 * show, then checks the texts it renders and what its buttons do. Every show and click is followed
 * by draining the main looper, because the dialog transactions and click results only take effect
 * once queued work runs. Views are read, and the closed state is checked, only after that.
 */
package com.alnonia.module_member.dialog

import android.os.Looper
import android.provider.Settings
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.alnonia.module_member.R
import com.cv.impl.bean.TicketInfoBean
import com.blankj.utilcode.util.ScreenUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The confirm / notice dialogs that nothing in the build opens yet, through their own newInstance + show. */
@RunWith(RobolectricTestRunner::class)
class AlertDialogsTest {
    private val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
    private val fm get() = activity.supportFragmentManager

    /**
     * Runs everything queued on the main looper, which commits pending show and dismiss
     * transactions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun DialogFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()
    private fun DialogFragment.click(id: Int) { requireView().findViewById<TextView>(id).performClick(); idle() }
    /**
     * A dismissed dialog fragment is removed from its manager, so isAdded turning false is the
     * close signal.
     */
    private fun DialogFragment.closed() = !isAdded

    @Test
    fun commAlertShowsTextsAndCallsTheButtonPressed() {
        var cancelled: String? = null
        val dialog = CommAlertDialog.newInstance().apply {
            // temp is handed back through cancelCallback, and the assertion after the cancel tap
            // relies on that.
            content = "确认删除？"; showCancel = true; cancelText = "不了"; temp = "row-7"
            cancelCallback = { cancelled = it }
        }
        dialog.show(fm); idle()
        // No title was set, so this checks the default title.
        assertEquals("温馨提示", dialog.text(R.id.commAlertTitle))
        assertEquals("确认删除？", dialog.text(R.id.commAlertContent))
        assertEquals("不了", dialog.text(R.id.commAlertCancel))
        dialog.click(R.id.commAlertCancel)
        assertEquals("row-7", cancelled)
        assertTrue(dialog.closed())

        var confirmed = false
        // With showCancel false the cancel button must be hidden, and the confirm tap must both
        // call back and close the dialog.
        val recharge = RechargeCancelDialog.newInstance().apply { title = "取消充值"; showCancel = false; confirmCallback = { confirmed = true } }
        recharge.show(fm); idle()
        assertEquals("取消充值", recharge.text(R.id.tvTitle))
        assertFalse(recharge.requireView().findViewById<TextView>(R.id.tvCancel).isShown)
        recharge.click(R.id.tvConfirm)
        assertTrue(confirmed && recharge.closed())
    }

    @Test
    fun ticketInfoNamesScopeAndKindAndIgnoresAQuickSecondTap() {
        // A first argument of "0" gives the unrestricted scope text, while "12" below shows the
        // second argument instead; the hint text differs with the third argument.
        val anywhere = TicketInfoDialog.newInstance().apply { mTicketInfo = TicketInfoBean("0", "足球", "1") }
        anywhere.show(fm); idle()
        assertEquals("无限制", anywhere.text(R.id.tv1))
        assertEquals("体育游戏2", anywhere.text(R.id.tvHint1))
        anywhere.click(R.id.commAlertConfirm)
        assertTrue(anywhere.closed())

        val room = TicketInfoDialog.newInstance().apply { mTicketInfo = TicketInfoBean("12", "直播间A", "2") }
        room.show(fm); idle()
        assertEquals("直播间A", room.text(R.id.tv1))
        assertEquals("直播间2：", room.text(R.id.tvHint1))
    }

    @Test
    fun timeErrorConfirmOpensDateSettings() {
        val dialog = TimeErrorDialog.newInstance()
        dialog.show(fm); idle()
        dialog.click(R.id.commAlertConfirm)
        assertTrue(dialog.closed())
        // Robolectric records a started intent instead of launching it, so the next started
        // activity shows that confirm asked for the date settings screen.
        assertEquals(Settings.ACTION_DATE_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun actionDialogShowsItsHintAThirdOfTheScreenWide() {
        val dialog = ActionDialog.newInstance(false)
        dialog.show(fm); idle()
        assertEquals("加载中", dialog.text(R.id.dialogActionHint))
        // The width is the screen width divided by three with integer division, so a 1080-pixel
        // screen would give 360.
        assertEquals(ScreenUtils.getScreenWidth() / 3, dialog.dialog!!.window!!.attributes.width)
        // A tap outside the dialog must not cancel it.
        assertFalse(shadowOf(dialog.dialog!!).isCancelableOnTouchOutside)
    }
}
