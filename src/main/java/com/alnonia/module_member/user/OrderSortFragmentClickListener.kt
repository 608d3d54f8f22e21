/*
 * Finishes the activity of the given OrderSortFragment on click, ignoring clicks within 600 ms of
 * the last accepted one, timed through a tag on clickView.
 */
package com.alnonia.module_member.user

import android.view.View
import com.cv.impl.R

class OrderSortFragmentClickListener(val clickView:View,val fragment:OrderSortFragment):View.OnClickListener{

    override fun onClick(v: View?) {
        val lastClick = clickView.getTag(R.id.id_tag_click)

        if (null == lastClick|| (System.currentTimeMillis() - lastClick.toString().toLong() > 600)){
            clickView.setTag(R.id.id_tag_click,System.currentTimeMillis())

            fragment.requireActivity().finish()
        }

    }

}
