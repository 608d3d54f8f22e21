/*
 * Creates empty LiveData holders for navigation menu lists.
 */
package com.alnonia.module_member.main2.viewmodel

import androidx.lifecycle.MutableLiveData

import com.alnonia.module_member.bean.net.NaviMenuBean

internal object MenusDataInitializer : () -> MutableLiveData<List<NaviMenuBean>> {
    /**
     * Each call builds a new holder with no value set.
     */
    override fun invoke(): MutableLiveData<List<NaviMenuBean>> {
        return MutableLiveData()
    }
}
