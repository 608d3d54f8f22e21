/*
 * Lets the user reorder or delete every coin type except the current one, then saves the chosen id
 * order. lazyInit shows the current coin and fills a MultiTypeAdapter with the other coin types
 * from CoinTypeManager. It attaches an ItemTouchHelper whose drags are started from CoinSortItem's
 * handle. On completion it stores, through MMkvUtils, the current coin's id first, then the
 * adapter's ids in their shown order, and closes the activity.
 */
package com.alnonia.module_member.personal.page

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.ItemTouchHelper
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentCoinSortBinding
import com.alnonia.module_member.item.CoinSortItem
import com.alnonia.module_member.utils.GridItemTouchHelperCallback
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.CoinUtils
import rdc.live.common.util.MMkvUtils
import rdc.live.coremodel.manager.CoinTypeManager

class CoinSortFragment : CommBindFragment<FragmentCoinSortBinding>() {

    companion object {

        /**
         * Lives in the companion, so the two-second throttle is shared by every caller in the
         * process.
         */
        private var mLastOpenTime = 0L

        fun startFragment(context: Context) {
            ActivityUtils.getTopActivity().let { topActivity ->
                if (topActivity is FragmentParentActivity) {
                    // Returns before the timestamp is touched when this fragment already tops the
                    // stack.
                    if (topActivity.mFragmentName == CoinSortFragment::class.java.name) {
                        return
                    }
                }
            }
            // Ignore repeated opens within two seconds
            if (System.currentTimeMillis() - mLastOpenTime < 2000) {
                return
            }
            // Set only when an open really proceeds: opens at 0 ms and 1500 ms give one screen,
            // and one at 2100 ms opens again.
            mLastOpenTime = System.currentTimeMillis()
            FragmentParentActivity.startFragment(
                context,
                CoinSortFragment::class.java,
                Bundle()
            )
        }
    }

    private val mAdapter = MultiTypeAdapter()

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        val currentCoinType =
            AppBaseLiveData.coinTypeLiveData.value ?: CoinTypeManager.getDefaultCoinType()

        CoinUtils.loadIcon(viewBinding.ivCoin, currentCoinType)
        viewBinding.tvCoin.text = currentCoinType.name

        viewBinding.ivBack.pressEffectAlpha()
        viewBinding.ivBack.click {
            mActivity.finish()
        }

        viewBinding.tvComplete.pressEffectAlpha()
        viewBinding.tvComplete.click {
            // Reached when every other coin was deleted; saves only the current id, or an empty
            // list if that id is null.
            if (mAdapter.items.isEmpty()) {
                val sortIds = mutableListOf<String>()
                currentCoinType.id?.let {
                    sortIds.add(0, it)
                }
                MMkvUtils.setCoinSortIds(sortIds)
            } else {
                // The order is the adapter's current item order, which dragging may have changed;
                // beans with a null id are dropped.
                val coinTypeBeans =
                    mAdapter.items
                        .filterIsInstance<CoinTypeBean>()
                        .mapNotNull { it.id }
                        .toMutableList()
                currentCoinType.id?.let {
                    coinTypeBeans.add(0, it)
                }
                MMkvUtils.setCoinSortIds(coinTypeBeans)
            }
            mActivity.finish()
        }
        val callback = GridItemTouchHelperCallback(mAdapter = mAdapter)
        val helper = ItemTouchHelper(callback)
        helper.attachToRecyclerView(viewBinding.recycler)
        // Deleting assigns a new filtered list, dropping every item equal to the clicked one, then
        // notifies only the first matching position.
        mAdapter.register(
            CoinTypeBean::class.java,
            CoinSortItem(
                onClickDel = {
                    val indexOf = mAdapter.items.indexOf(it)
                    if (indexOf < 0) return@CoinSortItem
                    mAdapter.items =
                        mAdapter.items.filter { item -> item != it }
                    mAdapter.notifyItemRemoved(indexOf)
                },
                startDrag = { holder ->
                    helper.startDrag(holder)
                })
        )
        // Leaves out the current coin because completion puts its id at index 0 itself.
        mAdapter.items = CoinTypeManager.mCoinTypeList.filter {
            it.id != currentCoinType.id
        }
        viewBinding.recycler.adapter = mAdapter
    }

}
