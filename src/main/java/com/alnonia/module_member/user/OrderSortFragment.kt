/*
 * Hosts one OrderRecordFragment, for the order type read from the arguments, below a back button.
 */
package com.alnonia.module_member.user

import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.databinding.FragmentOrderSortBinding

/** The member's tui-dan orders of one kind ("orderType" "1" published, "2" followed) by status and date; opened by
 * class (TuiDanClick1). */
class OrderSortFragment : CommBindFragment<FragmentOrderSortBinding>() {

    override fun lazyInit() {
        viewBinding.ivBack.setOnClickListener(OrderSortFragmentClickListener(viewBinding.ivBack, this))
        // The child is added only when the container is empty, so a child restored after
        // recreation is not added twice.
        if (childFragmentManager.findFragmentById(viewBinding.flContainer.id) == null) {
            // orderType arrives as a string: "2" gives 2, and a missing or non-numeric value gives
            // 1.
            childFragmentManager.beginTransaction()
                .add(viewBinding.flContainer.id, OrderRecordFragment(arguments?.getString(KEY_TYPE)?.toIntOrNull() ?: 1))
                .commitNow()
        }
    }

    companion object {
        private const val KEY_TYPE = "orderType"
    }
}
