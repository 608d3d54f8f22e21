/*
 * Places a NumberKeyboardView2 under an EditText in a bare AppCompatActivity and drives its keys.
 * Digit keys append to the field set as mEditText, the delete key removes the last character, and
 * the max and bet keys only call their callbacks. It also checks that the balance label follows
 * AppBaseLiveData and that setBetEnable(false) disables the bet key.
 */
package com.alnonia.module_member.widget

import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.alnonia.module_member.R
import com.cv.impl.constant.AppBaseLiveData
import rdc.live.coremodel.manager.CoinTypeManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NumberKeyboardView2Test {

    @Test
    fun keysTypeIntoTheFieldAndActionKeysCallBack() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val field = EditText(activity)
        val keyboard = NumberKeyboardView2(activity)
        activity.setContentView(LinearLayout(activity).apply { addView(field); addView(keyboard) })
        // The keyboard writes into whichever EditText is assigned here. The field is focused
        // before typing starts.
        keyboard.mEditText = field
        field.requestFocus()
        val calls = mutableListOf<String>()
        keyboard.mCallMax = { calls.add("max") }
        keyboard.mCallBet = { calls.add("bet") }

        for (id in listOf(R.id.tv1, R.id.tv5, R.id.tv0, R.id.ivDel)) keyboard.findViewById<android.view.View>(id).performClick()
        // 1, 5 and 0, then delete, leaves "15", because delete removes the last digit typed.
        assertEquals("15", field.text.toString())
        keyboard.findViewById<android.view.View>(R.id.tvMax).performClick()
        keyboard.findViewById<android.view.View>(R.id.llBet).performClick()
        // Each action key fires its callback once, in tap order.
        assertEquals(listOf("max", "bet"), calls)

        AppBaseLiveData.coinTypeLiveData.value = CoinTypeManager.defaultCoinType
        AppBaseLiveData.balanceLiveData.value = 12.5
        // With the default coin and a balance of 12.5, the label ends in the balance with three
        // decimals, "12.500". Its prefix is not checked.
        assertEquals(true, keyboard.findViewById<TextView>(R.id.tvBalance).text.endsWith("12.500"))
        keyboard.setBetEnable(false)
        assertFalse(keyboard.findViewById<android.view.View>(R.id.llBet).isEnabled)
    }
}
