/*
 * Confirms a picked date: it hides flSelectDate and, when mCurrentDateTemp is not blank, stores it
 * as selDateTime, syncs the dateList selection, calls requestData(true) and rebuilds the date
 * strip through initDateData.
 */
package com.alnonia.module_member.game.ob

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.TimeUtils
import com.cv.impl.R
import com.alnonia.module_member.utils.DateUtil
import java.text.SimpleDateFormat
import java.util.Locale
import rdc.live.common.ext.gone

class AddClickListener5 constructor(private val clickedView:View, private val fragment:ObSportNewsFragment):View.OnClickListener{

    override fun onClick(view: View) {
        // 600ms 内的重复点击忽略
        val tag = clickedView.getTag(R.id.id_tag_click)
        if (tag == null || System.currentTimeMillis() - tag.toString().toLong() > 600L) {
            clickedView.setTag(R.id.id_tag_click, System.currentTimeMillis())
            fragment.viewBinding.flSelectDate.gone()
            val tempDate = fragment.mCurrentDateTemp
            // A blank value means nothing was picked, so only the panel closes.
            if (!tempDate.isBlank()){
                // The pattern follows DateUtil.isZH_CN(): yyyy-MM-dd when true and dd-MM-yyyy
                // otherwise; a null parse result keeps the old selDateTime.
                fragment.selDateTime = if(DateUtil.isZH_CN()){
                    val temp = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(tempDate)
                    temp?.time?:fragment.selDateTime
                }else{
                    val temp = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).parse(tempDate)
                    temp?.time?:fragment.selDateTime
                }
                val dateTempTemp = fragment.dateList.firstOrNull {
                    it.getDate() == tempDate
                }
                // A date that is not in dateList leaves the existing selection flags unchanged.
                if (dateTempTemp != null){
                    fragment.dateList.forEach {
                        // Exactly the entries whose date equals tempDate become selected, and all
                        // others are cleared.
                        it.setSel(TextUtils.equals(it.getDate(), tempDate))
                    }
                }
                fragment.requestData(true)

                // The month bounds use string2Millis's default pattern, while the current date
                // reuses the locale-dependent pattern above; all three reach initDateData as epoch
                // millis.
                val mCurrentFirstMonthDate = TimeUtils.string2Millis(fragment.getBeforeFirstMonthDate())
                val mCurrentLastMonthDate = TimeUtils.string2Millis(fragment.getBeforeLastDayOfNextMonth())
                val currentDateMillis = TimeUtils.string2Millis(fragment.mCurrentDateTemp, if(DateUtil.isZH_CN()) "yyyy-MM-dd" else "dd-MM-yyyy")
                fragment.initDateData(currentDateMillis, mCurrentFirstMonthDate, mCurrentLastMonthDate)
            }
        }

    }

}
