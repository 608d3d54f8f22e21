/*
 * Turns amounts held in the platform coin into the chosen coin by multiplying by the coin's
 * typeRate. The result goes through getShowMoney3, which cuts it to three decimals. The chosen
 * coin and the balance are read again on every call, so a change in AppBaseLiveData shows at the
 * next call.
 */
package rdc.live.common.util

import android.widget.ImageView
import android.widget.TextView
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.loadMy
import rdc.live.coremodel.manager.CoinTypeManager

/**
 * Shows amounts in the wallet's coin: an amount in the platform coin times the coin's rate.
 */
object CoinUtils {
    /**
     * While coinTypeLiveData holds no value, the default coin from CoinTypeManager is used.
     */
    private val currentCoin: CoinTypeBean
        get() = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()

    /** The balance in the wallet's coin. */
    val chooseBalance: String
        get() = getTransBalanceStrByRate(currentCoin.typeRate)

    /** The balance at [rate]. */
    fun getTransBalanceStrByRate(rate: Double): String =
        MoneyShowUtils2.getShowMoney3((AppBaseLiveData.balanceLiveData.value ?: 0.0) * rate)

    fun loadIcon(imageView: ImageView, bean: CoinTypeBean?) {
        imageView.loadMy(bean?.icon)
    }

    /** [amount] (platform coin) in the wallet's coin. */
    fun showBalance(textView: TextView, amount: Double?) {
        // A null amount shows as 0.000; e.g. 100.0 at rate 6.5 gives 650.0, shown as "650.000".
        textView.text = MoneyShowUtils2.getShowMoney3((amount ?: 0.0) * currentCoin.typeRate)
    }

    /** Like showBalance, after the coin's name. */
    fun showBalanceWithPrefix(textView: TextView, amount: Double?) {
        textView.text = "${currentCoin.name} ${MoneyShowUtils2.getShowMoney3((amount ?: 0.0) * currentCoin.typeRate)}"
    }
}
