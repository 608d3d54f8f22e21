package com.alnonia.module_member.user

import androidx.fragment.app.Fragment

/**
 * My tui-dan orders ("orderType" "1": the orders I pushed, "2": the orders I follow). Minimal version for TuiDanClick1,
 * which opens it by class; the user area writes the page.
 */
class OrderSortFragment : Fragment()
