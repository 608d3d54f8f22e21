/*
 * Builds the coin list from the current coin type (the live value, or the default) followed by the
 * cached coin list, giving each row its balance text and a selection flag. refreshData runs on
 * lazy init and whenever isEye changes the mask. A tap only sets the app's current coin type.
 */
package com.alnonia.module_member.personal.page

import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentMyWalletListBinding
import com.alnonia.module_member.item.CoinTypeItem
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.drakeet.multitype.MultiTypeAdapter
import rdc.live.common.util.CoinUtils
import rdc.live.common.util.MMkvUtils
import rdc.live.coremodel.livedata.AppLiveData
import rdc.live.coremodel.manager.CoinTypeManager

/** The wallet's currency tab: the wallet's coin with the balance in it, then the user's other coins; a tap makes a coin the wallet's. */
class MyWalletCurrencyFragment : CommBindFragment<FragmentMyWalletListBinding>() {
    companion object {
        fun newInstance() = MyWalletCurrencyFragment()
    }

    private var eye = true
    private val mAdapter = MultiTypeAdapter()
    /**
     * A tap sets AppLiveData's coin type; the rows themselves are rebuilt only by refreshData.
     */
    private val coinItem = CoinTypeItem(true, "").apply { setOnItemClick { AppLiveData.setCurrentCoinType(it) } }

    override fun initCenterView() {
        mAdapter.register(CoinTypeBean::class.java, coinItem)
        viewBinding.recyclerView.adapter = mAdapter
    }

    override fun lazyInit() = refreshData()

    /** Shows the balance, or *** while the eye is shut. */
    fun isEye(eye: Boolean) {
        this.eye = eye
        refreshData()
    }

    fun refreshData() {
        // Returns early until the layout is loaded, so an early isEye call only stores the flag,
        // and lazyInit draws it later.
        if (!hasLoadedXML()) return
        val current = AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()
        coinItem.selName = current.name.orEmpty()
        // The current coin goes first, and every cached coin with its id is removed, so it appears
        // exactly once.
        mAdapter.items = (listOf(current) + MMkvUtils.getCoinTypeList().filter { it.id != current.id }).map {
            it.myCopy().apply {
                // Each coin's balance is converted by that coin's own rate, or shown as *** while
                // hidden.
                money = if (eye) CoinUtils.getTransBalanceStrByRate(typeRate) else "***"
                // Only the current coin's row is marked as selected.
                sel = id == current.id
            }
        }
        mAdapter.notifyDataSetChanged()
    }
}
