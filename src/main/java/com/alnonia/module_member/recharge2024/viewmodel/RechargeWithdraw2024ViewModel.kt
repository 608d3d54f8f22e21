/*
 * Each request posts Start with the last data, awaits its Pay2024Repository call inside
 * runCatching, and then posts SuccessRefresh or FailRefresh to its own LiveData, all on
 * viewModelScope. The three LiveData are independent, so requests for them can run side by side.
 */
package com.alnonia.module_member.recharge2024.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alnonia.module_member.base.DataState
import com.alnonia.module_member.bean.net.PayAwayParentBean
import com.alnonia.module_member.bean.net.recharge.DepositWithdrawSwitchBean
import com.alnonia.module_member.bean.net.withdraw.WithDrawType2024Bean
import com.alnonia.module_member.rxhttp.repository.Pay2024Repository
import kotlinx.coroutines.launch
import rxhttp.onStart

/** The 2024 deposit/withdrawal pages: the switches, the deposit and the withdrawal methods. */
class RechargeWithdraw2024ViewModel : ViewModel() {
    val mLiveDataSwitch = MutableLiveData<DataState<DepositWithdrawSwitchBean>>()
    val mLiveDataWithdrawType = MutableLiveData<DataState<List<WithDrawType2024Bean>>>()
    val mLiveDataPayAway = MutableLiveData<DataState<List<PayAwayParentBean>>>()

    fun requestSwitch() {
        viewModelScope.launch {
            val old = mLiveDataSwitch.value?.data
            // Start is posted from onStart, when the request actually begins, and not before the
            // launch. A failure keeps the old switches.
            runCatching { Pay2024Repository.getSwitch().onStart { mLiveDataSwitch.value = DataState.Start(old) }.await() }
                .onSuccess { mLiveDataSwitch.value = DataState.SuccessRefresh(it, false) }
                .onFailure { mLiveDataSwitch.value = DataState.FailRefresh(old, it) }
        }
    }

    fun requestWithdrawType(coinId: String) {
        viewModelScope.launch {
            val old = mLiveDataWithdrawType.value?.data
            runCatching {
                // Same steps as requestSwitch, so a failure keeps the last list of withdrawal
                // types.
                Pay2024Repository.getWithdrawType(coinId).onStart { mLiveDataWithdrawType.value = DataState.Start(old) }.await()
            }.onSuccess { mLiveDataWithdrawType.value = DataState.SuccessRefresh(it, false) }
                .onFailure { mLiveDataWithdrawType.value = DataState.FailRefresh(old, it) }
        }
    }

    fun requestPayAway(coinId: String) {
        viewModelScope.launch {
            // Here Start is set inside the coroutine, before the await, and not from onStart.
            mLiveDataPayAway.value = DataState.Start(mLiveDataPayAway.value?.data)
            // On failure the old list is dropped: FailRefresh carries null, so observers that read
            // data get nothing.
            runCatching { Pay2024Repository.getPayAway(coinId).await() }
                .onSuccess { mLiveDataPayAway.value = DataState.SuccessRefresh(it, false) }
                .onFailure { mLiveDataPayAway.value = DataState.FailRefresh(null, it) }
        }
    }
}
