/*
 * Shows a notice's images one page at a time in a dialog, with previous and next buttons in place
 * of swiping, and opens a destination chosen by each tapped image's jump type. initView copies the
 * images of mNoticeData into mImageList, and both the pager adapter and the button checks read
 * that list. mNoticeData therefore has to be assigned before the view is set up. The close text
 * stores the notice id through MMkvUtils before dismissing, while the close icon only dismisses.
 */
package com.alnonia.module_member.dialog

import androidx.fragment.app.FragmentManager
import com.blankj.utilcode.util.ActivityUtils
import com.cv.impl.config.AppConfig
import com.cv.impl.constant.AppBaseLiveData
import com.cv.impl.ext.openOutLink
import com.cv.impl.utils.UserManager
import com.drakeet.multitype.MultiTypeAdapter
import com.alnonia.module_member.databinding.DialogHomeNitoceImgBinding
import com.alnonia.module_member.item.chat.NoticeImgItem
import com.alnonia.module_member.main3.MainActivity3
import com.alnonia.module_member.user.EventDetailFragment
import com.alnonia.module_member.user.task.EventTaskFragment
import com.alnonia.module_member.user.task.SignFragment
import com.alnonia.module_member.utils.ClickBannerEvent
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.visibleGone
import rdc.live.common.util.MMkvUtils
import rdc.live.common.util.UIUtils
import rdc.live.coremodel.datamodel.http.entities.member.Banner
import rdc.live.coremodel.datamodel.http.entities.member.Notice
import rdc.live.coremodel.datamodel.http.entities.member.NoticeDetailBean

class HomeNoticeImgDialog : BaseBindFragmentDialog<DialogHomeNitoceImgBinding>() {

    companion object {
        /**
         * The outside flag goes to setCanTouchOutside and defaults to true.
         */
        fun newInstance(outside: Boolean = true): HomeNoticeImgDialog {
            return HomeNoticeImgDialog().apply {
                setCanTouchOutside(outside)
            }
        }
    }

    /**
     * Null gives an empty pager, and the close text then stores an empty id.
     */
    var mNoticeData: Notice.Data? = null

    /**
     * The same list instance becomes adapter.items, and its size bounds all page moves.
     */
    private val mImageList = mutableListOf<NoticeDetailBean>()

    /**
     * With three images, page 0 disables previous and page 2 disables next; a single image
     * disables both.
     */
    private fun checkBeforeAfter() {
        viewBindingDialog.tvBefore.isEnabled = viewBindingDialog.viewPager.currentItem > 0
        viewBindingDialog.tvAfter.isEnabled = viewBindingDialog.viewPager.currentItem < mImageList.size - 1
    }

    private fun showByPosition(i: Int) {
        // On an empty list the range 0..-1 is empty, so nothing moves and the buttons are not
        // updated.
        if (i in 0..(mImageList.size - 1)) {
            // Passing false jumps to the page without a smooth scroll.
            viewBindingDialog.viewPager.setCurrentItem(i, false)
            checkBeforeAfter()
        }
    }

    override fun initView() {
        // Clearing first keeps a repeated initView from duplicating images.
        mImageList.clear()
        mImageList.addAll(mNoticeData?.imgList ?: mutableListOf())

        with(viewBindingDialog) {
            ivClose.pressEffectAlpha()
            tvClose.pressEffectAlpha()
            tvBefore.pressEffectAlpha()
            tvAfter.pressEffectAlpha()

            ivClose.click {
                dismissAllowingStateLoss()
            }

            tvClose.click {
                val id = mNoticeData?.id ?: ""
                MMkvUtils.setTodayNoShowImgId(id)
                dismissAllowingStateLoss()
            }

            tvBefore.click {
                if (viewBindingDialog.viewPager.currentItem > 0) {
                    showByPosition(viewBindingDialog.viewPager.currentItem - 1)
                }
            }

            tvAfter.click {
                if (viewBindingDialog.viewPager.currentItem < mImageList.size - 1) {
                    showByPosition(viewBindingDialog.viewPager.currentItem + 1)
                }
            }

            val adapter = MultiTypeAdapter()
            // The click callback receives the tapped bean and dispatches on its jumpType string.
            adapter.register(NoticeDetailBean::class, NoticeImgItem { item ->
                when (item.jumpType) {
                    "1" -> {
                        item.jumpUrl.openOutLink()
                    }

                    "2" -> {
                        val ac = ActivityUtils.getTopActivity()
                        val id = item.activityId
                        val title = item.activityTitle
                        val tag = item.activityType.toString()
                        // A blank activityId opens the task list, otherwise the event detail opens
                        // with the title defaulting to "".
                        if (id.isNullOrBlank()) {
                            EventTaskFragment.startFragment(ac, false)
                        } else {
                            EventDetailFragment.startFragment(ac, id, title ?: "", tag)
                        }
                    }

                    "3" -> {
                        val ac = ActivityUtils.getTopActivity()
                        val id = item.activityId
                        if (id.isNullOrBlank()) {
                            // Type 3 passes true to the task fragment, and adds the id only when
                            // one exists.
                            EventTaskFragment.startFragment(ac, true)
                        } else {
                            EventTaskFragment.startFragment(ac, true, id)
                        }
                    }

                    "4" -> {
                        // Type 4 needs a logged-in user, otherwise the login screen opens instead.
                        if (UserManager.isLogin()) {
                            val ac = ActivityUtils.getTopActivity()
                            SignFragment.startFragment(ac, null)
                        } else {
                            UIUtils.openLoginActivity()
                        }
                    }

                    "5" -> {
                        // The image fields are copied into a Banner.Data with jumpType 5, so the
                        // banner click routing handles it.
                        val model = Banner.Data()
                        model.jumpType = 5
                        model.seriesTag = item.seriesTag
                        model.lotteryId = item.lotteryId
                        model.gameId = item.gameId
                        model.activityId = item.activityId
                        model.title = item.activityTitle
                        model.roomId = item.roomId
                        model.roomName = item.roomName
                        model.activityType = item.activityType
                        ClickBannerEvent.startNoFromBanner(model, false)
                    }

                    "6" -> {
                        //to推单
                        if (AppConfig.showHomeTopTab()
                            && AppBaseLiveData.大神配置信息.value?.开启推单TAB() == true
                        ) {
                            // Type 6 acts only when both conditions hold; after starting
                            // MainActivity3, the first instance in the activity list switches
                            // tabs, and nothing happens if none is found.
                            ActivityUtils.startActivity(MainActivity3::class.java)
                            ActivityUtils.getActivityList().filterIsInstance<MainActivity3>()
                                .firstOrNull()?.let {
                                    it.changeHomeIfNotSel()
                                    it.changeHomeTopTuiDan()
                                }
                        }
                    }

                    else -> {
                        // Unknown types open jumpUrl, the same as type 1.
                        item.jumpUrl.openOutLink()
                    }
                }
            })
            adapter.items = mImageList
            viewPager.adapter = adapter
            // Swiping is turned off, so only the buttons change the page and the button states
            // stay in step with it.
            viewPager.isUserInputEnabled = false
            // The bottom navigation bar appears only when there is more than one image.
            llBottom.visibleGone(mImageList.size > 1)

            // Starts at the first image and sets the initial button states.
            showByPosition(0)
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // Shows the dialog under a fixed tag.
        show(fragmentManager, "HomeNoticeImgDialog")
    }
}
