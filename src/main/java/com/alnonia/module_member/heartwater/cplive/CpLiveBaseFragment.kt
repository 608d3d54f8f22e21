/*
 * Gives CP live pages a shared frame. It inflates a title-bar layout and hands that layout's
 * content container to the base fragment for the child's own view. It reads the lottery details
 * from arguments. On lazy init it fills the bar, then lets the child register observers before it
 * loads. startFragment always opens the time-lottery page with these four arguments.
 */
package com.alnonia.module_member.heartwater.cplive

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.viewbinding.ViewBinding
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentCpLiveBaseBinding
import rdc.live.common.ext.click

/**
 * The base of the CP live pages ("CP彩聊"): a title bar with the lottery's name and issue (and a "more" button the
 * page may show) over the page's own view. The page fills itself in [lazyInitChild] after [registerObserve].
 */
abstract class CpLiveBaseFragment<VB : ViewBinding> : CommBindFragment<VB>() {

    /**
     * Set in initCenterView; reading it before that throws because it is lateinit.
     */
    lateinit var cpLiveBinding: FragmentCpLiveBaseBinding

    /**
     * Each getter reads the arguments on every call and gives "" when the key or the arguments are
     * missing.
     */
    val mSeriesTag: String get() = arguments?.getString(KEY_SERIES_TAG).orEmpty()
    val mLotteryId: String get() = arguments?.getString(KEY_LOTTERY_ID).orEmpty()
    val cpName: String get() = arguments?.getString(KEY_LOTTERY_NAME).orEmpty()
    val mIssue: String get() = arguments?.getString(KEY_ISSUE).orEmpty()

    override fun initCenterView() {
        cpLiveBinding = FragmentCpLiveBaseBinding.inflate(layoutInflater)
    }

    override fun getCenterView(): View = cpLiveBinding.root

    override fun getCenterContainer(): ViewGroup = cpLiveBinding.flContent

    abstract fun lazyInitChild()

    abstract fun registerObserve()

    override fun lazyInit() {
        cpLiveBinding.tvLotteryName.text = cpName
        cpLiveBinding.tvIssue.text = mIssue
        cpLiveBinding.ivBack.click { mActivity.finish() }
        // Observers go first, so nothing the child starts in lazyInitChild can deliver data before
        // someone listens.
        registerObserve()
        lazyInitChild()
    }

    companion object {
        private const val KEY_SERIES_TAG = "seriesTag"
        private const val KEY_LOTTERY_ID = "lotteryId"
        private const val KEY_LOTTERY_NAME = "lotteryName"
        private const val KEY_ISSUE = "issue"

        /** Opens a lottery's CP live page (the time-lottery page serves every series). */
        fun startFragment(context: Context?, seriesTag: String, lotteryId: String, lotteryName: String, issue: String) {
            FragmentParentActivity.startFragment(context, CPLiveSSCFragment::class.java, bundleOf(KEY_SERIES_TAG to seriesTag,
                KEY_LOTTERY_ID to lotteryId, KEY_LOTTERY_NAME to lotteryName, KEY_ISSUE to issue))
        }
    }
}
