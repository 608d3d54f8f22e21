/*
 * Hosts a user search screen: an edit box with the keyword and a ViewPager2 holding two
 * SearchUserListFragment pages, for user types 1 and 2, kept in step with a radio group. The
 * keyboard's search action or the box's drawable stores the word in the search history. After 300
 * ms the box is rewritten and the word is posted on EventBus so that both pages reload.
 * startFragment opens the screen in FragmentParentActivity, but skips the call while this screen
 * is on top or too soon after the last launch.
 */
package com.alnonia.module_member.heartwater

import android.content.Context
import android.os.Bundle
import android.view.inputmethod.EditorInfo

import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2

import com.blankj.utilcode.util.ActivityUtils
import com.alnonia.module_member.R
import com.alnonia.module_member.comm.CommBindFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.FragmentSearchUserResultBinding
import com.alnonia.module_member.main.adapter.FragmentAdapter
import com.alnonia.module_member.widget.DrawableEditText

import org.greenrobot.eventbus.EventBus

import rdc.live.common.ext.click
import rdc.live.common.util.MMkvUtils

class SearchUserResultFragment : CommBindFragment<FragmentSearchUserResultBinding>() {

    companion object {
        var lastClickTime: Long = 0L
        val paramsKey = "keywords"

        fun startFragment(context: Context?, params: String) {
            val currentPage = ActivityUtils.getTopActivity()
            if (currentPage is FragmentParentActivity &&
                currentPage.mFragmentName == SearchUserResultFragment::class.java.name
            ) {
                //过滤重复请求
                return
            }

            // lastClickTime lives in the companion, so it is shared by every caller, and it is set
            // only when a launch goes ahead. For example, with a launch at 1000 ms, a call at 2500
            // ms gives 1500 < 2000 and is dropped.
            if (System.currentTimeMillis() - lastClickTime < 2000) {
                return
            }

            lastClickTime = System.currentTimeMillis()

            val bundle = Bundle().apply {
                putString(paramsKey, params)
            }

            FragmentParentActivity.startFragment(
                context, SearchUserResultFragment::class.java, bundle
            )
        }
    }

    private val searchKey = "userHistory"

    private var keywords: String? = ""

    override fun lazyInit() {

    }

    override fun initCenterView() {
        keywords = requireArguments().getString(paramsKey)
        val viewHolder = viewBinding
        viewHolder.editView.setText(keywords)
        viewHolder.editView.setSelection(keywords!!.length)
        viewHolder.editView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                val content = viewHolder.editView.text.toString()
                saveContent(content)
            }
            // Returning false leaves the action unconsumed, so the keyboard's default handling
            // still runs.
            false
        }

        viewHolder.editView.setOnDrawableClickListener(object :
            DrawableEditText.DrawableClickListener {
            override fun onDrawableClick(text: String) {
                saveContent(text)
            }
        })

        val fragmentList = arrayListOf<Fragment>(
            SearchUserListFragment(nickname = keywords),
            SearchUserListFragment(2, keywords)
        )
        val fragmentAdapter = FragmentAdapter(this, fragmentList)
        viewHolder.viewPager.adapter = fragmentAdapter
        viewHolder.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Pages and buttons are matched by child index, so the radio group's child order
                // must follow fragmentList.
                viewHolder.radioGroup.getChildAt(position)?.let { viewHolder.radioGroup.check(it.id) }
            }
        })
        // This listener and onPageSelected drive each other. Checking the already checked button
        // or selecting the current page starts no new change, so the pair settles after one round.
        viewHolder.radioGroup.setOnCheckedChangeListener { _, checkedId: Int ->
            //滚动
            if (checkedId == R.id.labelTwoView) {
                viewHolder.viewPager.setCurrentItem(1)
                viewHolder.radioGroup.setBackgroundResource(lib0.color.R.drawable.icon_tab_tuidan_bg2)
            } else {
                viewHolder.viewPager.setCurrentItem(0)
                viewHolder.radioGroup.setBackgroundResource(lib0.color.R.drawable.icon_tab_tuidan_bg1)
            }
        }
        viewHolder.ivBack.click {
            requireActivity().finish()
        }
    }

    private fun saveContent(content: String) {
        // Empty text is neither stored nor posted, so the lists keep their last results.
        if (content.isNotEmpty()) {
            MMkvUtils.saveSearch(searchKey, content)
            viewBinding.editView.postDelayed({
                viewBinding.editView.setText(content)
                viewBinding.editView.setSelection(content.length)
                // Posted only after the text is set; each subscribed SearchUserListFragment puts
                // it into its nickname parameter and reloads.
                EventBus.getDefault().post(content)
            }, 300)
        }
    }
}
