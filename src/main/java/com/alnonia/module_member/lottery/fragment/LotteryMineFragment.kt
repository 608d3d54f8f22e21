package com.alnonia.module_member.lottery.fragment

import androidx.fragment.app.Fragment

/** The lottery section's "mine" tab; its content is not in this program. */
class LotteryMineFragment : Fragment()
