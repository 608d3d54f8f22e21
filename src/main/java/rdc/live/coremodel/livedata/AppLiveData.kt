package rdc.live.coremodel.livedata

import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.jeremyliao.liveeventbus.LiveEventBus

/**
 * App-wide state that the member screens change.
 */
object AppLiveData {
    /** Makes [bean] the wallet's coin: screens showing the coin follow AppBaseLiveData.coinTypeLiveData and the
     * "EVENT_CHANGE_COIN_TYPE" event. */
    @JvmStatic
    fun setCurrentCoinType(bean: CoinTypeBean) {
        AppBaseLiveData.coinTypeLiveData.postValue(bean)
        LiveEventBus.get("EVENT_CHANGE_COIN_TYPE", CoinTypeBean::class.java).post(bean)
    }
}
