/*
 * Binds one FullDataAttribute to an ItemCpVnRightChildBinding row by setting its name, picking one
 * of three looks (selected, already taken through the host CPBaseFragment's mShoppingList, or
 * plain) and attaching a click listener. Rows whose attrStatus is 1 pass debounced clicks to the
 * optional onClickItem callback. Any other status shows a disabled look and never calls it. The
 * shopping-list check only has an effect when the row's context is a FragmentParentActivity.
 */
package com.alnonia.module_member.item

import android.graphics.Color
import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.ColorUtils
import com.cv.impl.bean.FullDataAttribute
import com.cv.impl.config.AppConfig
import com.alnonia.module_member.base.BaseBindItemView
import com.alnonia.module_member.base.BaseViewHolder
import com.alnonia.module_member.buycp.CPBaseFragment
import com.alnonia.module_member.comm.FragmentParentActivity
import com.alnonia.module_member.databinding.ItemCpVnRightChildBinding
import lib0.color.R

class CpRightListChildVNItem(
    private val onClickItem: ((FullDataAttribute) -> Unit)? = null
) : BaseBindItemView<FullDataAttribute, ItemCpVnRightChildBinding>() {

    /**
     * Runs on every bind, so the colours, typeface and listener are all set again here, replacing
     * whatever a previously bound item left on the reused views.
     */
    override fun fillData(item: FullDataAttribute, holder: BaseViewHolder<ItemCpVnRightChildBinding>) {

        val viewBinding = holder.viewBinding

        viewBinding.tvName.text = item.attrName
        viewBinding.tvName.text = item.attrName

        // An unselected option counts as taken when its play group is already in the shopping list
        var mIsSel = item.isSel
        if (!mIsSel) {
            val ctx = holder.viewBinding.root.context
            // Only a FragmentParentActivity whose current fragment is a CPBaseFragment supplies a
            // list. Any other context, or a null mShoppingList, leaves find false and the row
            // looks plain.
            val act: CPBaseFragment? = when (ctx) {
                is FragmentParentActivity -> {
                    val currentFragment: Fragment? = ctx.getCurrentFragment()
                    currentFragment as? CPBaseFragment
                }

                else -> {
                    null
                }
            }
            var find = false
            // return@forEach only ends the current lambda call, so later entries are still
            // visited, but find is never set back to false.
            act?.mShoppingList?.forEach {
                // Entries where 是否是多选() is true match through any of their mulItems' playGroupTag;
                // other entries match through their own groupTag.
                if (it.是否是多选()) {
                    val mflag = it.mulItems.find { mulItem ->
                        mulItem.playGroupTag == item.playGroupTag
                    } != null

                    if (mflag) {
                        find = true
                        return@forEach
                    }
                } else {
                    if (it.groupTag == item.playGroupTag) {
                        find = true
                        return@forEach
                    }
                }
            }

            mIsSel = find
        }

        var colorRes: Int
        var backgroundRes: Int

        // item.isSel takes priority. For example, isSel false with a matching groupTag gives the
        // gray circle and #999999 text.
        if (item.isSel) {
            colorRes = AppConfig.APP_MAIN_COLOR
            backgroundRes = R.drawable.icon_cp_circle_sel
        } else if (mIsSel) {
            colorRes = Color.parseColor("#999999")
            backgroundRes = com.alnonia.module_member.R.drawable.icon_cp_circle_gray
        } else {
            colorRes = Color.parseColor("#333333")
            backgroundRes = com.alnonia.module_member.R.drawable.icon_cp_circle_black
        }

        viewBinding.tvName.typeface = Typeface.defaultFromStyle(
            if (item.isSel) Typeface.BOLD else Typeface.NORMAL
        )

        // The colour and drawable chosen above are applied only for status 1.
        if (item.attrStatus == 1) {
            viewBinding.vBg.setBackgroundResource(backgroundRes)
            viewBinding.tvName.setTextColor(colorRes)

            viewBinding.root.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    // Ignore clicks that come within 150 ms of the previous one
                    val tag = viewBinding.root.getTag(com.cv.impl.R.id.id_tag_click)
                    // The tag stores the time of the last accepted click in ms. After a click at
                    // 1000, a click at 1100 (gap 100) is dropped and the tag stays at 1000; a
                    // click at 1200 (gap 200) fires and stores 1200.
                    if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 150L) {
                        viewBinding.root.setTag(com.cv.impl.R.id.id_tag_click, System.currentTimeMillis())
                        onClickItem?.invoke(item)
                    }
                }
            })
        } else {
            viewBinding.vBg.setBackgroundResource(com.cv.impl.R.drawable.shape_r10_disable)
            viewBinding.tvName.setTextColor(ColorUtils.getColor(R.color.cp_disable_txt))

            // Disabled rows update the same timestamp but never invoke onClickItem.
            viewBinding.root.setOnClickListener(object: View.OnClickListener{
                override fun onClick(v: View?) {
                    val tag = viewBinding.root.getTag(com.cv.impl.R.id.id_tag_click)
                    if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 150L) {
                        viewBinding.root.setTag(com.cv.impl.R.id.id_tag_click, System.currentTimeMillis())
                    }
                }
            })
        }

    }
}
