/*
 * Builds a new TuiDanViewModel each time it is invoked, with no arguments.
 */
package com.alnonia.module_member.buycp

import com.alnonia.module_member.tuidan.viewmodel.TuiDanViewModel

internal object TuiDanViewModelInitializer : () -> TuiDanViewModel {
    override fun invoke(): TuiDanViewModel {
        return TuiDanViewModel()
    }
}
