package com.alnonia.module_member.buycp

import android.content.Context
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alnonia.module_member.comm.FragmentParentActivity

/** The lottery betting page of one lottery. Minimal version for the tui-dan tab's openers; the buycp area writes it. */
open class CPBaseFragment : Fragment() {
    companion object {
        /** Opens lottery [id] of series [series]. */
        fun startFragment(context: Context?, id: String, series: String) =
            FragmentParentActivity.startFragment(context, CPBaseFragment::class.java, Bundle().apply {
                putString("lotteryId", id)
                putString("seriesTag", series)
            })
    }
}
