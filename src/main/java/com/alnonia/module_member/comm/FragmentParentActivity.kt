/*
 * Opens any Fragment as a full page. startFragment packs the class name and arguments into an
 * intent for this activity, and initView reads them back, shows the title bar if asked, and builds
 * the fragment into flContainer. getCurrentFragment reads whatever sits in that container, and
 * onBackPressed offers the back key to it first.
 */
package com.alnonia.module_member.comm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alnonia.module_member.base.BaseBindFragment
import com.alnonia.module_member.databinding.ActivityFragmentParentBinding
import com.blankj.utilcode.util.Utils

/**
 * Hosts one page: the Fragment class named in the intent, with its arguments (and a title bar when they ask).
 */
class FragmentParentActivity : CommBindActivity<ActivityFragmentParentBinding>() {

    /** Class name of the page hosted here. */
    var mFragmentName: String? = null

    override fun initView() {
        mFragmentName = intent.getStringExtra(KEY_FRAGMENT_NAME)
        // Without a fragment class name there is nothing to show, so the activity closes at once
        // and the rest of setup is skipped.
        val name = mFragmentName ?: return finish()
        val args = intent.getBundleExtra(KEY_FRAGMENT_ARGS)
        // A page asks for the title bar with SHOW_TOOLBAR and TITLE_NAME in its arguments.
        if (args?.getBoolean("SHOW_TOOLBAR") == true) {
            viewBinding.toolbar.root.visibility = View.VISIBLE
            viewBinding.toolbar.tvParentTitle.text = args.getString("TITLE_NAME")
            viewBinding.toolbar.ivParentBack.setOnClickListener { finish() }
        }
        // After the activity is recreated, the fragment manager restores the page itself, and
        // adding another here would stack a second copy over it.
        if (supportFragmentManager.findFragmentById(viewBinding.flContainer.id) == null) {
            // The fragment is built from its name by the fragment factory, so the class needs a
            // constructor the factory can call. commitNow adds it before initView returns, so
            // getCurrentFragment finds it at once.
            val fragment = supportFragmentManager.fragmentFactory.instantiate(classLoader, name)
            fragment.arguments = args
            supportFragmentManager.beginTransaction().add(viewBinding.flContainer.id, fragment).commitNow()
        }
    }

    /** The page hosted here. */
    fun getCurrentFragment(): Fragment? = supportFragmentManager.findFragmentById(viewBinding.flContainer.id)

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A BaseBindFragment that answers true has handled back itself. Any other page, or a false
        // answer, gets the default behaviour.
        if ((getCurrentFragment() as? BaseBindFragment<*>)?.onBackPress() == true) return
        @Suppress("DEPRECATION")
        super.onBackPressed()
    }

    companion object {
        private const val KEY_FRAGMENT_NAME = "fragment_name"
        private const val KEY_FRAGMENT_ARGS = "fragment_args"

        /** Opens the page of the given class with its arguments; without a context, from the application. */
        fun startFragment(context: Context?, clazz: Class<out Fragment>, bundle: Bundle? = null) {
            val from = context ?: Utils.getApp()
            val intent = Intent(from, FragmentParentActivity::class.java)
                .putExtra(KEY_FRAGMENT_NAME, clazz.name)
                .putExtra(KEY_FRAGMENT_ARGS, bundle)
            // Starting an activity from a non-Activity context, such as the application, requires
            // a new task.
            if (from !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            from.startActivity(intent)
        }
    }
}
