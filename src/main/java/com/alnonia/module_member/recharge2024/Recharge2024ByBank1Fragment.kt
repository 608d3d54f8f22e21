package com.alnonia.module_member.recharge2024

import androidx.fragment.app.Fragment

/** The bank-transfer deposit's first step (amount and bank); it opens Recharge2024ByBank2Fragment. Not in this program. */
class Recharge2024ByBank1Fragment : Fragment()
