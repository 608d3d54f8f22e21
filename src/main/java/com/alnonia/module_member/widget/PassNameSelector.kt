/*
 * Maps a pass-type entry to its passName; PassTypeClickHandler uses it to join selected names.
 */
package com.alnonia.module_member.widget

import com.alnonia.module_member.bean.net.PassTypeBean

internal object PassNameSelector : Function1<PassTypeBean.OneBean, CharSequence> {
    override fun invoke(a: PassTypeBean.OneBean): CharSequence {
        return a.passName
    }

}
