/*
 * Builds the bottom bar in code from pages, one weighted TextView per entry, and shows the first
 * page on create. changeTab keeps one fragment per page class, tagged with the class name. It
 * hides every other fragment, adds the page the first time or shows it after that, and commits at
 * once. It then marks the matching tab selected and records currentPage. The home helpers find
 * MainHomeFragment by that same tag and do nothing until it exists.
 */
package com.alnonia.module_member.main3

import android.os.Bundle
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.alnonia.module_member.R
import com.alnonia.module_member.databinding.ActivityMain3Binding
import com.alnonia.module_member.main3.fragment.MainTabHistoryFragment
import com.alnonia.module_member.main3.fragment.SportFragment3
import com.alnonia.module_member.rxhttp.repository.MainRepository
import com.cv.impl.utils.UserManager

/**
 * The home screen: bottom tabs, each showing one page; the first is the home page with its own top tabs.
 */
class MainActivity3 : AppCompatActivity() {

    private lateinit var binding: ActivityMain3Binding

    /** The bottom tabs in order: title and page. */
    private val pages: List<Pair<Int, Class<out Fragment>>> = listOf(
        R.string.main_tab_home to MainHomeFragment::class.java,
        R.string.main_tab_sport to SportFragment3::class.java,
        R.string.main_tab_history to MainTabHistoryFragment::class.java,
        R.string.main_tab_mine to MainMineFragment::class.java
    )

    /** The page shown now. */
    var currentPage: Class<out Fragment>? = null
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMain3Binding.inflate(layoutInflater)
        setContentView(binding.root)
        // Tab views are added in the order of pages, so child i of llTabs belongs to pages[i];
        // changeTab relies on that when it marks the selection.
        pages.forEach { (title, page) ->
            binding.llTabs.addView(TextView(this).apply {
                setText(title)
                gravity = Gravity.CENTER
                setTextColor(ContextCompat.getColorStateList(context, R.color.main_tab_text))
                setOnClickListener { changeTab(page) }
            }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1f))
        }
        // Runs on every create. After the system re-creates the activity, a restored page is found
        // by its tag and shown rather than added again.
        changeTab(pages.first().second)
        // What the host loads at each start (it starts again after every login): the member's profile and balance
        // when logged in, and the platform's coins.
        if (UserManager.isLogin()) {
            MainRepository.refreshUserInfo()
            MainRepository.refreshMyBalanceNew()
        }
        MainRepository.refreshAllCoinType()
    }

    /** Shows the bottom tab of the given page, creating the page the first time. */
    fun changeTab(page: Class<out Fragment>) {
        val index = pages.indexOfFirst { it.second == page }
        // A class not listed in pages is ignored, and no fragment is created for it.
        if (index < 0) return
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        fm.fragments.filter { it.javaClass != page }.forEach { transaction.hide(it) }
        val shown = fm.findFragmentByTag(page.name)
        if (shown == null) transaction.add(R.id.flContainer, page, null, page.name) else transaction.show(shown)
        // The commit is applied synchronously, so a tag lookup sees the new page right after this
        // line. Allowing state loss means it does not throw once the activity state is saved.
        transaction.commitNowAllowingStateLoss()
        for (i in pages.indices) binding.llTabs.getChildAt(i).isSelected = i == index
        currentPage = page
        checkIvSearch()
    }

    /**
     * Looked up on each use, so it is null until the home tab has been added.
     */
    private val homeFragment
        get() = supportFragmentManager.findFragmentByTag(MainHomeFragment::class.java.name) as? MainHomeFragment

    /** Shows or hides the home page's search button for the top tab now shown. */
    fun checkIvSearch() {
        homeFragment?.checkIvSearch()
    }

    /** Switches to the home page unless it is shown already. */
    fun changeHomeIfNotSel() {
        // Example: with SportFragment3 shown, this switches to the home tab; with home already
        // shown, it does nothing.
        if (currentPage != MainHomeFragment::class.java) changeTab(MainHomeFragment::class.java)
    }

    /** Selects the home page's first top tab. */
    fun changeHomeTopFirst() {
        homeFragment?.selectTop(0)
    }

    /** Selects the home page's tui-dan top tab. */
    fun changeHomeTopTuiDan(smoothScroll: Boolean = false) {
        homeFragment?.selectTuiDan(smoothScroll)
    }
}
