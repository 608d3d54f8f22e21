/*
 * Shows the user's wallet screen: a header of balances, two tabs (currency and game balance) and a
 * fragment container below them. initView connects two data sources and caches each result in a
 * field: the shared BalanceLiveData supplies the platform balance, and MyWalletModel supplies the
 * reward, rebate and promotion sums. refreshData then draws the header from those cached fields.
 * selWalletType, set by the tab listener, chooses the visible group, the background and the logo.
 * The eye checkbox decides whether each amount is shown or masked as "***".
 */
package com.alnonia.module_member.personal.page

import android.annotation.SuppressLint
import android.os.Build
import android.view.View
import android.view.ViewTreeObserver
import androidx.fragment.app.Fragment
import coil.load
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.NetworkUtils
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.loadMy
import com.cv.impl.ext.xmlToString
import com.google.android.material.tabs.TabLayout
import com.jeremyliao.liveeventbus.LiveEventBus
import com.alnonia.module_member.R
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.AccountBean
import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.databinding.ActivityMyWalletBinding
import com.alnonia.module_member.personal.model.MyWalletModel
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.alnonia.module_member.user.VipFragment
import rdc.live.common.base.ARouterPathMember
import rdc.live.common.ext.click
import rdc.live.common.ext.gone
import rdc.live.common.ext.mActivity
import rdc.live.common.ext.mContext
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.to3pointDown
import rdc.live.common.ext.visible
import rdc.live.common.live.MyObserver
import rdc.live.common.util.CoinUtils
import rdc.live.common.util.CompoundButtonCheckWrapper
import rdc.live.coremodel.manager.CoinTypeManager
import rdc.live.coremodel.observable.BalanceLiveData
import java.math.BigDecimal

class MyWalletActivity : CommBindActivity<ActivityMyWalletBinding>() {
    /**
     * Wraps cbEye so that addListener can attach its check-change listener; it stays null until
     * then.
     */
    private var rememberWrapper: CompoundButtonCheckWrapper? = null
    val mViewModel by lazy {
        return@lazy MyWalletModel()
    }
    /**
     * Index of the selected tab: 0 for the currency tab, 1 for the game balance tab. refreshData
     * and the coin-change event both read it.
     */
    var selWalletType = 0
    /**
     * Created lazily once, so switching tabs reuses the same fragment instance.
     */
    private val walletGameBalanceFragment by lazy {
        return@lazy MyWalletGameBalanceFragment.newInstance()
    }
    val walletCurrencyFragment by lazy {
        return@lazy MyWalletCurrencyFragment.newInstance()
    }
    /**
     * Starts from the app-wide coin type or the default. The coin-change event replaces it only
     * while tab 0 is selected. It drives tvCoinName, the rate and the tab-0 logo.
     */
    private var mCoinTypeBean: CoinTypeBean =
        AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()
    /**
     * Null until the first successful account-info load; refreshData shows "0.000" for each sum
     * while it is null.
     */
    private var accountBean: AccountBean? = null
    override fun initView() {
        // Set here so that the first onResume, which follows initView, does not call
        // refreshMyBalanceNew; only later resumes do.
        isFirstResume = true
        mCoinTypeBean = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()
        viewBinding.flTitle.titleName.text = getString(com.cv.impl.R.string.我的钱包)
        // The pull gesture is disabled; the spinner appears only when ivRefresh sets isRefreshing.
        viewBinding.refreshLayout.isEnabled = false
        viewBinding.ivCoinEdit.pressEffectAlpha()
        viewBinding.ivCoinEdit.click {
            CoinSortFragment.startFragment(mContext)
        }
        // 余额或币种变化时刷新币种余额显示
        AppBaseLiveData.balanceLiveData.observe(this, MyObserver {
            // Reads the coin type from coinTypeLiveData rather than the emitted value, and the
            // amount from CoinUtils.chooseBalance. The text therefore comes out the same whichever
            // source fired.
            val coinType = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()
            val coinBalanceText = "${coinType.name} ${CoinUtils.chooseBalance}"
            viewBinding.tvCoinBalance.text =
                if (!viewBinding.cbEye.isChecked) "***" else coinBalanceText
        })
        // Same rendering as the balance observer, so a coin switch updates tvCoinBalance even
        // without a new balance.
        AppBaseLiveData.coinTypeLiveData.observe(this, MyObserver {
            val coinType = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()
            val coinBalanceText = "${coinType.name} ${CoinUtils.chooseBalance}"
            viewBinding.tvCoinBalance.text =
                if (!viewBinding.cbEye.isChecked) "***" else coinBalanceText
        })
        onClick()
        // The currency fragment is added once as the initial content; later tab switches replace
        // it.
        addFragment(walletCurrencyFragment)
        requestData()
        getBalanceInfo()
        addListener()
    }

    /**
     * Caches each emitted platform balance in balance. This lets refreshData redraw it on eye or
     * tab changes without waiting for another emission.
     */
    fun getBalanceInfo() {
        // 使用 BalanceLiveData 统一获取平台余额
        BalanceLiveData.getInstance().observe(this) { balance ->
            this.balance = balance
            // A null balance shows zero on both labels and returns before the currency fragment is
            // refreshed.
            if (balance == null) {
                viewBinding.tvGameBalance.text = if (viewBinding.cbEye.isChecked) {
                    "${AppConfig.APP_COIN_PREFIX} 0.000"
                } else {
                    "***"
                }
                viewBinding.tvPlatformMoney.text = if (viewBinding.cbEye.isChecked) {
                    "${AppConfig.APP_COIN_PREFIX} 0.000"
                } else {
                    "***"
                }
                return@observe
            }
            viewBinding.tvGameBalance.text = if (viewBinding.cbEye.isChecked) {
                "${AppConfig.APP_COIN_PREFIX} $balance"
            } else {
                "***"
            }
            viewBinding.tvPlatformMoney.text = if (viewBinding.cbEye.isChecked) {
                "${AppConfig.APP_COIN_PREFIX} $balance"
            } else {
                "***"
            }
            // Only a non-null balance triggers a currency fragment refresh.
            walletCurrencyFragment.refreshData()
        }
    }

    private var isFirstResume = true
    /**
     * Every resume after the first requests a fresh balance, which reaches the screen through the
     * BalanceLiveData observer in getBalanceInfo.
     */
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        MainRepository.refreshMyBalanceNew()
    }

    /**
     * Last platform balance seen; null until BalanceLiveData first emits.
     */
    private var balance: BigDecimal? = null

    @SuppressLint("CheckResult")
    private fun addListener() {
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Stored before refreshData so that it picks the group, background and logo of the
                // new tab.
                selWalletType = tab.position
                if (tab.position == 0) {
                    replaceFragment(walletCurrencyFragment)
                    // Passes the current eye state to the fragment being shown on each switch.
                    walletCurrencyFragment.isEye(viewBinding.cbEye.isChecked)
                    refreshData()
                } else if (tab.position == 1) {
                    replaceFragment(walletGameBalanceFragment)
                    walletGameBalanceFragment.isEye(viewBinding.cbEye.isChecked)

                    refreshData()
                }

            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }
        })
        rememberWrapper = CompoundButtonCheckWrapper(viewBinding.cbEye)
        // Any eye toggle redraws the header and sends the new state to both fragments, including
        // the one not on screen.
        rememberWrapper!!.setOnCheckedChangeListener { _, _ ->
            refreshData()
            walletGameBalanceFragment.isEye(viewBinding.cbEye.isChecked)
            walletCurrencyFragment.isEye(viewBinding.cbEye.isChecked)
        }

        LiveEventBus.get("EVENT_CHANGE_COIN_TYPE", CoinTypeBean::class.java)
            .observe(this, MyObserver {
                // Coin changes apply only on the currency tab. On the game tab the event is
                // dropped, so mCoinTypeBean keeps its old value until the next event arrives on
                // tab 0.
                if (selWalletType == 0) {
                    mCoinTypeBean = it
                    viewBinding.ivCoinLogo.loadMy(it.icon)
                    refreshData()
                }
            })

        // 隐藏 TabLayout 切换按钮的 tooltip
        val listener = object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removed on its first callback so the loop runs once, after the tabs have their
                // views.
                viewBinding.tabLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)

                for (i in 0 until viewBinding.tabLayout.tabCount) {
                    val tab = viewBinding.tabLayout.getTabAt(i)

                    // 禁用长按
                    tab?.view?.isLongClickable = false

                    // 禁用 tooltip
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // tooltipText exists only from API 26, which the version check guards.
                        tab?.view?.tooltipText = null
                    }
                }
            }
        }
        viewBinding.tabLayout.viewTreeObserver.addOnGlobalLayoutListener(listener)

    }

    private fun onClick() {
        viewBinding.flTitle.ivBack.click {
            finish()
        }

        viewBinding.ivRefresh.click {
            // Turns the spinner on first; requestData's observer turns it off when the account
            // result arrives. While it spins, the Start branch skips the loading text.
            viewBinding.refreshLayout.isRefreshing = true
            MainRepository.refreshMyBalanceNew()
            // Both the balance and the account sums are requested again; the currency fragment is
            // refreshed directly only on tab 0.
            mViewModel.getBaoBiaoAll()
            if (selWalletType == 0) {
                walletCurrencyFragment.refreshData()
            }
        }
        viewBinding.tvDeposit.click {
            ARouter.getInstance().build("/member/aty/rechargeCenter").navigation()
        }
        viewBinding.tvWithdarw.click {
            ARouter.getInstance().build(ARouterPathMember.ActivityWithDrawNews).navigation()
        }
        viewBinding.tvCards.click {
            // Opens the bank page with listType 1.
            ARouter.getInstance().build("/member/aty/myBank").withInt("listType", 1).navigation()
        }
        viewBinding.tvVipRewards.click {
            VipFragment.startFragment(mActivity)
        }
    }

    /**
     * Redraws every header field from the cached balance, accountBean and mCoinTypeBean. It makes
     * no request, so callers must update those fields first. With cbEye unchecked, each amount
     * becomes "***".
     */
    @SuppressLint("SetTextI18n")
    private fun refreshData() {
        // 平台奖励余额
        viewBinding.sumReward.text = if (viewBinding.cbEye.isChecked) {
            "${AppConfig.APP_COIN_PREFIX} ${accountBean?.sumReward ?: "0.000"}"
        } else {
            "***"
        }
        // 游戏洗码余额
        viewBinding.sumRebate.text = if (viewBinding.cbEye.isChecked) {
            "${AppConfig.APP_COIN_PREFIX} ${accountBean?.sumRebate ?: "0.000"}"
        } else {
            "***"
        }
        // 平台活动余额
        viewBinding.sumActivity.text = if (viewBinding.cbEye.isChecked) {
            "${AppConfig.APP_COIN_PREFIX} ${accountBean?.sumPromotion ?: "0.000"}"
        } else {
            "***"
        }
        // INVISIBLE rather than GONE keeps both groups' space, so the header layout does not shift
        // between tabs.
        viewBinding.group.visibility = if (selWalletType == 0) View.VISIBLE else View.INVISIBLE
        viewBinding.group1.visibility = if (selWalletType == 1) View.VISIBLE else View.INVISIBLE

        viewBinding.topConstraint.setBackgroundResource(if (selWalletType == 0) R.drawable.icon_my_wallet_top_bg else R.drawable.icon_my_wallet_top_bg2)

        // 当前币种类型，未设置时用默认币种
        val savedCoinType = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()

        // tvCoinName follows mCoinTypeBean, which only the coin-change event updates, while the
        // balance line below follows coinTypeLiveData.
        viewBinding.tvCoinName.text = mCoinTypeBean.name
        // 币种余额显示：币种名 + 余额
        val coinBalanceText =
            "${savedCoinType.name} ${CoinUtils.chooseBalance}"
        viewBinding.tvCoinBalance.text =
            if (!viewBinding.cbEye.isChecked) "***" else coinBalanceText
        // 平台游戏余额
        viewBinding.tvGameBalance.text = if (viewBinding.cbEye.isChecked) {
            if (balance == null) "${AppConfig.APP_COIN_PREFIX} 0.000" else "${AppConfig.APP_COIN_PREFIX} $balance"
        } else {
            "***"
        }
        // 我的平台资金
        viewBinding.tvPlatformMoney.text = if (viewBinding.cbEye.isChecked) {
            if (balance == null) "${AppConfig.APP_COIN_PREFIX} 0.000" else "${AppConfig.APP_COIN_PREFIX} $balance"
        } else {
            "***"
        }
        // Shows the rate as "1:" followed by the result of to3pointDown on mCoinTypeBean.typeRate.
        viewBinding.tvRateValue.text = if (viewBinding.cbEye.isChecked) {
            "1:${to3pointDown(mCoinTypeBean.typeRate)}"
        } else {
            "***"
        }
        // Tab 1 always shows the platform logo; tab 0 shows the logo of mCoinTypeBean.
        if (selWalletType == 1) {
            viewBinding.ivCoinLogo.load(R.drawable.icon_live_platform_alance)
        } else {
            viewBinding.ivCoinLogo.loadMy(mCoinTypeBean.icon)
        }
    }

    @SuppressLint("CheckResult")
    private fun requestData() {
        mViewModel.getBaoBiaoAll()
        // Handles each state of the account request, whether it came from this call or from
        // ivRefresh. Success, failure and any other state each end the refresh spinner.
        mViewModel.accountInfoLiveData.observe(this, MyObserver {
            when (it) {
                is DataState.Start -> {
                    // The loading text appears only for requests not started by ivRefresh, since
                    // its spinner already shows progress.
                    if (!viewBinding.refreshLayout.isRefreshing) {
                        viewBinding.tvLoading.text = xmlToString(rdc.live.xpj8160.R.string.加载中)
                        viewBinding.tvLoading.visible()
                    }
                }

                is DataState.SuccessRefresh -> {
                    if (viewBinding.refreshLayout.isRefreshing) {
                        viewBinding.refreshLayout.isRefreshing = false
                    }
                    viewBinding.tvLoading.gone()
                    // A null wrapper leaves accountBean unchanged and skips the redraw; a null
                    // inner data becomes an empty AccountBean.
                    it.data?.let { bean ->
                        accountBean = bean.data ?: AccountBean()
                        refreshData()
                    }
                }

                is DataState.FailRefresh -> {
                    if (viewBinding.refreshLayout.isRefreshing) {
                        viewBinding.refreshLayout.isRefreshing = false
                    }
                    viewBinding.tvLoading.gone()
                    // On failure the header is redrawn from whatever accountBean already holds.
                    refreshData()
                }

                else -> {
                    // In this branch tvLoading is not hidden; it stays on screen with a retry
                    // message.
                    if (viewBinding.refreshLayout.isRefreshing) {
                        viewBinding.refreshLayout.isRefreshing = false
                    }
                    // The message is chosen by the result of NetworkUtils.isConnected().
                    if (NetworkUtils.isConnected()) {
                        viewBinding.tvLoading.text =
                            xmlToString(com.cv.impl.R.string.加载失败点击屏幕重试)
                    } else {
                        viewBinding.tvLoading.text =
                            xmlToString(com.cv.impl.R.string.网络异常点击屏幕重试)
                    }
                }
            }
        })

    }

    /**
     * add places the fragment in the container without removing what is there.
     * commitAllowingStateLoss lets the commit run after state is saved, at the risk of losing it
     * on restore.
     */
    fun addFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .add(R.id.container, fragment)
            .commitAllowingStateLoss()
    }


    /**
     * replace removes whatever fragment the container holds before adding this one.
     */
    fun replaceFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, fragment)
            .commitAllowingStateLoss()
    }
}
