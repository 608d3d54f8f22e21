/*
 * A paged list of the member's red envelopes, built on DataListFragment with
 * RedEnvelopeRecordViewModel. It stays empty until setAwardType stores the award type in mParams
 * and starts a load.
 */
package com.alnonia.module_member.main3.fragment

import androidx.collection.ArrayMap
import com.alnonia.module_member.adapter.VIPRedEnvelopeRecordAdapter
import com.alnonia.module_member.bean.local.RedPacketBean
import com.alnonia.module_member.comm.DataListFragment
import com.alnonia.module_member.main3.viewmodel.RedEnvelopeRecordViewModel

/** The member's VIP red envelopes of the award type last set (1 week, 2 month); its host sets the type. */
class RedEnvelopeRecordFragment : DataListFragment<RedPacketBean, RedEnvelopeRecordViewModel>() {

    /**
     * Returns a new empty map on each read, so this fragment adds no fixed params of its own.
     */
    override val requestParams: ArrayMap<String, Any> get() = ArrayMap()

    override val impleAdapter = VIPRedEnvelopeRecordAdapter()

    /** The list loads when its host sets the award type. */
    override val isAutoLoad: Boolean get() = false

    /** Shows the envelopes of [awardType] from the first page. */
    fun setAwardType(awardType: Int) {
        // Calling again with another type replaces the stored value before the reload.
        mParams["awardType"] = awardType
        loadData()
    }
}
