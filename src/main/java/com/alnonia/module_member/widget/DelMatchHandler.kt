/*
 * Callback that removes the given match bean from the EuroCupLiveData shopping list when invoked.
 */
package com.alnonia.module_member.widget

import com.alnonia.module_member.bean.net.european.EuroCupMatchBean
import com.alnonia.module_member.livedata.EuroCupLiveData

internal object DelMatchHandler : Function1<EuroCupMatchBean, Unit> {
    override fun invoke(b: EuroCupMatchBean) {
        EuroCupLiveData.delFromShopList(b)
    }
}
