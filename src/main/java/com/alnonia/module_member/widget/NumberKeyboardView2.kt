/*
 * A digit keypad view that types into whichever EditText is set in mEditText by sending it
 * key-down events for the digits, decimal point and delete. The max, clear and bet keys only run
 * the callbacks set from outside, so the host decides what they do. The balance label follows the
 * app-wide balance LiveData for as long as the hosting activity is alive. disableShowSoftInput
 * stops the system keyboard from opening on the given fields, and setBetEnable switches the bet
 * area on and off.
 */
package com.alnonia.module_member.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.cv.impl.constant.AppBaseLiveData
import com.alnonia.module_member.databinding.MergeNumberKeyboard2Binding
import kotlin.jvm.JvmOverloads
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.pressEffectDisable
import rdc.live.common.live.MyObserver
import rdc.live.common.util.CoinUtils

/**
 * 自定义数字键盘
 */
@SuppressLint("SetTextI18n")
class NumberKeyboardView2 @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val viewBind: MergeNumberKeyboard2Binding
    /**
     * Target of every digit, point and delete key; while it is null those keys do nothing.
     */
    var mEditText: EditText? = null
    var mCallMax: (() -> Unit)? = null
    var mCallClear: (() -> Unit)? = null
    var mCallBet: (() -> Unit)? = null

    /**
     * The background is set and the layout is inflated before any listener is attached, because
     * the listeners need the views from viewBind.
     */
    init {
        setBackgroundColor(Color.parseColor("#fdfefd"))
        viewBind = MergeNumberKeyboard2Binding.inflate(
            LayoutInflater.from(context),
            this,
        )
        viewBind.tv0.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_0) }
        viewBind.tv1.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_1) }
        viewBind.tv2.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_2) }
        viewBind.tv3.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_3) }
        viewBind.tv4.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_4) }
        viewBind.tv5.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_5) }
        viewBind.tv6.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_6) }
        viewBind.tv7.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_7) }
        viewBind.tv8.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_8) }
        viewBind.tv9.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_9) }
        viewBind.ivDel.setOnClickListener { performKeyDown(KeyEvent.KEYCODE_DEL) }
        // Sends the numeric-keypad dot key rather than the period key, so the EditText receives it
        // as a decimal point.
        viewBind.tvPoint.click {
            performKeyDown(KeyEvent.KEYCODE_NUMPAD_DOT)
        }
        viewBind.tvMax.click {
            mCallMax?.invoke()
        }
        viewBind.tvClear.click {
            mCallClear?.invoke()
        }
        viewBind.llBet.click {
            mCallBet?.invoke()
        }
        // The observer is tied to the activity's lifecycle, so the view must be created with an
        // AppCompatActivity as its context; any other context makes this cast throw.
        AppBaseLiveData.balanceLiveData.observe(
            context as AppCompatActivity,
            MyObserver {
                CoinUtils.showBalanceWithPrefix(viewBind.tvBalance, it)
            }
        )

    }

    /**
     * Only an ACTION_DOWN event is sent, with no matching ACTION_UP, and the EditText handles it
     * the same way as a key pressed on a hardware keyboard.
     */
    fun performKeyDown(keyCode: Int) {
        mEditText?.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, keyCode))
    }

    /**
     * Looks up setShowSoftInputOnFocus by reflection and calls it with false on each field. If the
     * lookup or any call fails, the exception is printed and the fields after it are left
     * unchanged.
     */
    fun disableShowSoftInput(vararg editTexts: EditText) {
        try {
            val method = EditText::class.java.getMethod(
                "setShowSoftInputOnFocus",
                Boolean::class.javaPrimitiveType
            )
            method.isAccessible = true
            editTexts.forEach {
                method.invoke(it, false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The row and both of its labels get the same enabled state. The press-alpha effect is only
     * attached while betting is allowed.
     */
    fun setBetEnable(enable: Boolean) {
        viewBind.llBet.isEnabled = enable
        viewBind.tvBet.isEnabled = enable
        viewBind.tvBalance.isEnabled = enable
        if (enable) {
            viewBind.llBet.pressEffectAlpha(0.9f)
        } else {
            viewBind.llBet.pressEffectDisable()
        }
    }


}
