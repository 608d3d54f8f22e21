package com.alnonia.module_member.european

import androidx.fragment.app.Fragment

/** The Euro-cup tab page that hosts EuroContestFragment; only the member its child reads. */
open class EuroCupTabFragment : Fragment() {
    /** Height (px) of this page's bottom area, which the child's list leaves free. */
    var bottomHeight: Int = 0
}
