package com.alnonia.module_member.main2.fragment

import androidx.fragment.app.Fragment

/** A blank page that holds a tab's place. */
class EmptyFragment : Fragment()
