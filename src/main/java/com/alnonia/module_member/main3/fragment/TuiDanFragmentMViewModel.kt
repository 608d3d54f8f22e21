/*
 * Function object that builds a new TuiDanTabViewModel on each call.
 */
package com.alnonia.module_member.main3.fragment

import com.alnonia.module_member.main3.viewmodel.TuiDanTabViewModel

object TuiDanFragmentMViewModel : () -> TuiDanTabViewModel {
    override fun invoke() = TuiDanTabViewModel()
}
