/*
 * Hosts WalletManagerFragment in the container and adds it only once.
 */
package com.alnonia.module_member.personal.page

import com.alnonia.module_member.comm.CommBindActivity
import com.alnonia.module_member.databinding.ActivityFragmentParentBinding

/** Route /member/aty/myBank: the user's wallets (WalletManagerFragment); the wallet opens it with listType 1. */
class MyBankActivity : CommBindActivity<ActivityFragmentParentBinding>() {
    override fun initView() {
        // After the activity is recreated, the fragment manager restores the fragment, so adding
        // only into an empty container avoids a second copy. commitNow attaches it at once.
        if (supportFragmentManager.findFragmentById(viewBinding.flContainer.id) == null) {
            supportFragmentManager.beginTransaction().add(viewBinding.flContainer.id, WalletManagerFragment()).commitNow()
        }
    }
}
