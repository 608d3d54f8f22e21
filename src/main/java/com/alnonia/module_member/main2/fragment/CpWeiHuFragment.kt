/*
 * Builds its view in code, with no layout file and no arguments: a single TextView showing the
 * R.string.维护中 text.
 */
package com.alnonia.module_member.main2.fragment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.alnonia.module_member.R

/** The page of a lottery that is under maintenance: a notice in its place. */
class CpWeiHuFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            // Centre gravity places the text in the middle of the view's own bounds.
            gravity = Gravity.CENTER
            setText(R.string.维护中)
        }
}
