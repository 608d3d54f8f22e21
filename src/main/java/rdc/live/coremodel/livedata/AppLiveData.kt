/*
 * Process-wide LiveData in a Kotlin object, so every screen that reads a field shares one instance
 * and sees what any other screen posts. Only two members do more than store: the profile LiveData
 * asks for a refresh when it gains an active observer, and setCurrentCoinType sends one coin to
 * both a shared LiveData and an event-bus channel.
 */
package rdc.live.coremodel.livedata

import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import androidx.lifecycle.MutableLiveData
import com.jeremyliao.liveeventbus.LiveEventBus
import rdc.live.coremodel.datamodel.http.entities.member.AddressBean
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import rdc.live.coremodel.datamodel.http.entities.member.HtmlBean
import rdc.live.coremodel.datamodel.http.entities.member.MyUserInfoParent
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.cv.impl.utils.UserManager

/**
 * App-wide state that the member screens change.
 */
object AppLiveData {
    /** The customer-service addresses (MainRepository.refreshService); null when they could not be read. */
    val serviceLiveData = MutableLiveData<AddressBean?>()

    /**
     * Kept private behind getBannerLiveData so Java callers reach it through a static method; the
     * getter still hands out the mutable instance.
     */
    private val bannerLiveData = MutableLiveData<List<Banner.Data>>()

    /** The app's banners (RecommendViewModel.requestBanner), with the closed flags the member set. */
    @JvmStatic
    fun getBannerLiveData(): MutableLiveData<List<Banner.Data>> = bannerLiveData

    /** The app's HTML texts (MainRepository.refreshHtml). */
    val htmlLiveData = MutableLiveData<HtmlBean>()

    /** The signed-in member's profile; read again (MainRepository.refreshUserInfo) whenever a screen starts
     * watching it while logged in. */
    val userInfoLiveData: MutableLiveData<MyUserInfoParent> = object : MutableLiveData<MyUserInfoParent>() {
        // Runs each time the number of active observers goes from zero to one, not once per
        // observer; while logged out nothing is requested and the last value stays.
        override fun onActive() {
            if (UserManager.isLogin()) MainRepository.refreshUserInfo()
        }
    }

    /** The bet history's status tab (MainTabHistoryFragment.currentType: 1 all, 2 settled, 3 unsettled). */
    val mainHistSecondTabLiveData = MutableLiveData<Int?>()

    /** The bet history's period: "start,end,label" (dates yyyy-MM-dd). */
    val mainHistDateLiveData = MutableLiveData<String?>()

    /** Makes [bean] the wallet's coin: screens showing the coin follow AppBaseLiveData.coinTypeLiveData and the
     * "EVENT_CHANGE_COIN_TYPE" event. */
    @JvmStatic
    fun setCurrentCoinType(bean: CoinTypeBean) {
        AppBaseLiveData.coinTypeLiveData.postValue(bean)
        LiveEventBus.get("EVENT_CHANGE_COIN_TYPE", CoinTypeBean::class.java).post(bean)
    }
}
