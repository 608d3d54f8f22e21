package com.alnonia.module_member.lottery.fragment

import androidx.fragment.app.Fragment

/** The lottery section's draw results tab; its content is not in this program. */
class LotteryOpenFragment : Fragment()
