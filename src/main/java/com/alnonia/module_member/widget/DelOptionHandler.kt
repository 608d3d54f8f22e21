/*
 * Callback that removes the given option bean from the EuroCupLiveData shopping list when invoked.
 */
package com.alnonia.module_member.widget

import com.alnonia.module_member.bean.net.european.EuroCupOptionBean
import com.alnonia.module_member.livedata.EuroCupLiveData

internal object DelOptionHandler : Function1<EuroCupOptionBean, Unit> {
    override fun invoke(b: EuroCupOptionBean) {
        EuroCupLiveData.delFromShopList(b)
    }
}
