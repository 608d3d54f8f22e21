/*
 * Lists every coin type from AppBaseLiveData in a searchable list. Coins already in
 * CoinTypeManager.mCoinTypeList are marked, and tapping a coin marks it and records its id with
 * MMkvUtils.addCoinSortIds. startFragment opens this screen through FragmentParentActivity. It
 * skips the launch if this fragment is already the top screen, or if called within 2000 ms of the
 * last launch. lazyInit wires the back button and the adapter, plus an 800 ms debounced search
 * that filters by name, ignoring case.
 */
package com.alnonia.module_member.personal.page

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.bean.CoinTypeBean
import com.cv.impl.constant.AppBaseLiveData
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentCoinAdd2Binding
import com.alnonia.module_member.item.CoinAddItem
import rdc.live.common.ext.click
import rdc.live.common.ext.onDebounceTextChanges
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.util.MMkvUtils
import rdc.live.coremodel.manager.CoinTypeManager

class CoinAddFragment : CommBindFragment<FragmentCoinAdd2Binding>() {

    companion object {
        /**
         * Kept in the companion, so it is shared by all calls. Its starting value of 0 lets the
         * first launch pass the 2000 ms check.
         */
        private var mLastOpenTime = 0L
        fun startFragment(context: Context) {
            val topActivity = ActivityUtils.getTopActivity()
            if (topActivity is FragmentParentActivity && topActivity.mFragmentName == CoinAddFragment::class.java.name) {
                return
            }
            if (System.currentTimeMillis() - mLastOpenTime < 2000) {
                return
            }
            mLastOpenTime = System.currentTimeMillis()
            val bundle = Bundle()
            FragmentParentActivity.startFragment(context, CoinAddFragment::class.java, bundle)
        }
    }

    private val mAdapter = MultiTypeAdapter()

    @SuppressLint("NotifyDataSetChanged")
    override fun lazyInit() {
        viewBinding.ivBack.pressEffectAlpha()
        viewBinding.ivBack.click {
            mActivity.finish()
        }

        mAdapter.register(CoinTypeBean::class.java, CoinAddItem {
            // A tap only sets sel to true, then redraws the whole list and stores the id. A null
            // id is stored as an empty string.
            it.sel = true
            mAdapter.notifyDataSetChanged()
            MMkvUtils.addCoinSortIds(it.id ?: "")

        })
        // If the live data holds no value, an empty list is shown.
        val dataList = AppBaseLiveData.allCoinTypeLiveData.value ?: mutableListOf()
        val sortIds = CoinTypeManager.mCoinTypeList.mapNotNull { it.id }.toList()
        dataList.forEach {
            // For example, with sortIds [a, b], coins a and b start marked and coin c does not.
            it.sel = sortIds.contains(it.id ?: "")
        }

        mAdapter.items = dataList
        viewBinding.recycler.adapter = mAdapter
        viewBinding.etSearch.onDebounceTextChanges(
            (mContext as AppCompatActivity).lifecycle, 800
        ) { keyword ->
            if (keyword.isNullOrBlank()) {
                // A blank keyword restores the full list. Filtered lists hold the same bean
                // objects, so a selection made while searching still shows here.
                mAdapter.items = dataList
                mAdapter.notifyDataSetChanged()
            } else {
                val searchList = dataList.filter { it.name?.contains(keyword, true) ?: false }
                mAdapter.items = searchList
                mAdapter.notifyDataSetChanged()
            }
        }
    }
}
