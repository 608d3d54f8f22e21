package com.alnonia.module_member.main

import androidx.fragment.app.Fragment

/** The common questions, embedded in the service page; its content is not in this program. */
class CommonQAListFragment : Fragment()
