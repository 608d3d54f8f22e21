package com.alnonia.module_member.main2.fragment

import androidx.fragment.app.Fragment

/** The bottom tab's place holder of the heart-water (xin-shui) page, which MainActivity3 is asked to show. */
class XsHoldFragment : Fragment()
