/*
 * An activity with no layout that only forwards to the recharge centre.
 */
package com.alnonia.module_member.recharge2024

import android.app.Activity
import android.os.Bundle

/**
 * /member/aty/rechargeCenter: opens the recharge centre, Recharge2024ByBank1Fragment in FragmentParentActivity (whose
 * host the remittance form closes after a successful order), and closes itself.
 */
class RechargeCenterActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Recharge2024ByBank1Fragment.startFragment(this)
        // Finishing right after the start leaves only the fragment's host on the back stack.
        finish()
    }
}
