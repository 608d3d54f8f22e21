/*
 * Checks NumberKeyboardView's quick-amount keys and preset editing, reading views through its
 * binding and capturing mCallQuick and mCallBet. It also checks that MyObserver routes failures to
 * its error handler. Sleeps of 650 ms separate each press on the edit toggle from the clicks
 * before it, and the test relies on them for the toggle to respond.
 */
package rdc.live.common.widget

import android.app.Activity
import android.view.View
import androidx.lifecycle.MutableLiveData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import rdc.live.common.live.MyObserver

@RunWith(RobolectricTestRunner::class)
class NumberKeyboardViewTest {

    @Test
    fun quickKeysAndQuickEdit() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val keyboard = NumberKeyboardView(activity).also { activity.setContentView(it) }
        val sent = mutableListOf<String>()
        var bets = 0
        keyboard.mCallQuick = { sent.add(it) }
        keyboard.mCallBet = { bets++ }
        val b = keyboard.viewBind

        b.tvQuick2.performClick()
        b.tvQuick2.performClick()
        b.tvFunctionKey.performClick()
        b.llBet.performClick()
        // Three presses produce two sends, "100" and an empty string, and llBet fires the bet
        // callback once.
        assertEquals(listOf("100", ""), sent)
        assertEquals(1, bets)

        Thread.sleep(650)
        b.tvEditToggle.performClick()
        assertEquals(View.VISIBLE, b.llPresets.visibility)
        assertEquals("完成编辑", b.tvEditToggle.text.toString())
        b.etPreset100.setText("7")
        b.etPreset100.requestFocus()
        // While editing, the function key on the focused preset field replaces 7 with 100.
        b.tvFunctionKey.performClick()
        assertEquals("100", b.etPreset100.text.toString())
        b.etPreset10.setText("20")
        Thread.sleep(650)
        b.tvEditToggle.performClick()
        assertEquals(View.GONE, b.llPresets.visibility)
        // Closing the editor applies the new preset 20 to the first quick key.
        assertEquals("20", b.tvQuick1.text.toString())
        assertEquals("快捷", b.tvEditToggle.text.toString())
    }

    @Test
    fun myObserverHandsFailuresToItsErrorHandler() {
        val failure = IllegalStateException("bad value")
        var caught: Throwable? = null
        val data = MutableLiveData<String>()
        // When the observer body throws, the throwable is handed to error, so setting the value
        // does not throw.
        data.observeForever(MyObserver(error = { caught = it }) { throw failure })
        data.value = "x"
        assertSame(failure, caught)
    }
}
