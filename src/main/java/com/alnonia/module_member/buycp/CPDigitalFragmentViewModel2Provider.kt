/*
 * Acts as a no-argument factory function that returns a new CurrencyChild1ViewModel on each
 * invoke.
 */
package com.alnonia.module_member.buycp

import com.alnonia.module_member.main2.viewmodel.CurrencyChild1ViewModel

object CPDigitalFragmentViewModel2Provider : () -> CurrencyChild1ViewModel {

    override fun invoke(): CurrencyChild1ViewModel = CurrencyChild1ViewModel()
}
