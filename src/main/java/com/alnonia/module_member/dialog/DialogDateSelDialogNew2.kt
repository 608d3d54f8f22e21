/*
 * A centered dialog lets the user either tap one of three preset buttons or pick a start and end
 * day on a range calendar, and reports the choice through mCallBack. Calendar picks update the
 * start and end labels and the *Temp fields. Confirm copies the Temp fields into the mCurrent*
 * fields only once both labels have left their placeholder text, then calls confirmSel(true).
 * confirmSel builds year-month-day strings and a display string, fires the callback, and
 * dismisses. The hasConfirm flag lets this happen at most once per call to show(fragmentManager).
 */
package com.alnonia.module_member.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentManager
import com.aminography.primecalendar.common.CalendarFactory
import com.aminography.primecalendar.common.CalendarType
import com.aminography.primedatepicker.calendarview.PrimeCalendarView
import com.aminography.primedatepicker.common.PickType
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.ScreenUtils
import com.cv.impl.R
import com.cv.impl.config.AppConfig
import com.cv.impl.ext.xmlToString
import com.cv.impl.ext.xmlToast
import com.alnonia.module_member.databinding.DialogDateSelNew2Binding
import com.alnonia.module_member.utils.DateUtil
import java.util.Calendar
import java.util.Locale
import rdc.live.common.base.BaseBindFragmentDialog
import rdc.live.common.ext.click
import rdc.live.common.ext.dp2px
import rdc.live.common.ext.pressEffectAlpha
import rdc.live.common.ext.to2Num

/**
 * 日期筛选
 */
class DialogDateSelDialogNew2 : BaseBindFragmentDialog<DialogDateSelNew2Binding>() {
    companion object {
        fun newInstance(touchCancel: Boolean = true): DialogDateSelDialogNew2 {
            val dialog = DialogDateSelDialogNew2()
            dialog.mGravity = 17
            dialog.canTouchOutside = touchCancel
            // The width is 320/360 of the screen width, so a 1080 px wide screen gives a 960 px
            // dialog.
            dialog.mWidth = (ScreenUtils.getScreenWidth() * 320f / 360).toInt()
            return dialog
        }
    }

    /**
     * Arguments are start, end, count and display text: a custom range sends the two date strings
     * with count 0, and a preset sends two empty strings, its count and its button text.
     */
    var mCallBack: ((String, String, Int, String) -> Unit)? = null

    /**
     * confirmSel compares this with the tapped preset; a match dismisses without invoking the
     * callback.
     */
    var mDefaultType: Int = 0//默认选中的类型 1：今天 2 ：昨天 3：本週

    /**
     * Compared with the start string built in confirmSel, which is year, two-digit month and
     * two-digit day joined by dashes; it must use that exact form to suppress an unchanged
     * callback.
     */
    var mDefaultStart = ""
    var mDefaultEnd = ""

    internal var mCurrentStartYear = ""
    internal var mCurrentStartMonth = ""
    internal var mCurrentStartDay = ""
    internal var mCurrentEndYear = ""
    internal var mCurrentEndMonth = ""
    internal var mCurrentEndDay = ""

    //选中但未确定
    internal var mCurrentStartYearTemp = ""
    internal var mCurrentStartMonthTemp = ""
    internal var mCurrentStartDayTemp = ""
    internal var mCurrentEndYearTemp = ""
    internal var mCurrentEndMonthTemp = ""
    internal var mCurrentEndDayTemp = ""
    /**
     * One-shot guard: set on the first confirmSel call and cleared only by show(fragmentManager).
     */
    private var hasConfirm = false

    override fun initView() {
        viewBindingDialog.apply {
            tvCancel.pressEffectAlpha()
            tvConfirm.pressEffectAlpha()
            flStartDay.isSelected = true
            flEndDay.isSelected = false
            // The Chinese label puts the number before 期, while other locales put the resource
            // string first and the number after a space.
            tvToday.text = if (DateUtil.isZH_CN()) "30期" else "${xmlToString(rdc.live.xpj8160.R.string.期)} 30"
            tvYesterday.text = if (DateUtil.isZH_CN()) "50期" else "${xmlToString(rdc.live.xpj8160.R.string.期)} 50"
            tvWeek.text = if (DateUtil.isZH_CN()) "100期" else "${xmlToString(rdc.live.xpj8160.R.string.期)} 100"

            // Each preset marks itself selected and confirms at once; confirmSel finds the tapped
            // button by checking isSelected.
            tvToday.click {
                it.isSelected = true
                confirmSel()
            }

            tvYesterday.click {
                it.isSelected = true
                confirmSel()
            }
            tvWeek.click {
                it.isSelected = true
                confirmSel()
            }

            //取消
            tvCancel.click {
                dismissAllowingStateLoss()
            }

            //确认
            tvConfirm.click {
                val startDayStr = tvStartDay.text.toString()
                val endDayStr = tvEndDay.text.toString()
                // Validation depends on the label text: a label still equal to its placeholder
                // string means no day has been picked for it.
                if (startDayStr == xmlToString(R.string.开始日期)) {
                    xmlToast(R.string.请选择开始日期)
                } else if (endDayStr == xmlToString(R.string.结束日期)) {
                    xmlToast(R.string.请选择结束日期)
                } else {
                    // The picks are copied into the mCurrent* fields only here, so Cancel or
                    // dismissing leaves the last confirmed range unchanged.
                    mCurrentStartYear = mCurrentStartYearTemp
                    mCurrentStartMonth = mCurrentStartMonthTemp
                    mCurrentStartDay = mCurrentStartDayTemp
                    mCurrentEndYear = mCurrentEndYearTemp
                    mCurrentEndMonth = mCurrentEndMonthTemp
                    mCurrentEndDay = mCurrentEndDayTemp
                    confirmSel(true)
                }
            }

            //开始日期
            flStartDay.click {
                // The arrow rotation records which field is active, so tapping the field that is
                // already active does nothing.
                if (ivMore1.rotation == 0f) {
                    ivMore1.rotation = 180f
                    ivMore2.rotation = 0f
                    flStartDay.isSelected = true
                    flEndDay.isSelected = false
                    calendarView.pickType = PickType.RANGE_START
                }
            }

            //结束日期
            flEndDay.click {
                // The end field cannot become active until a start day has been picked.
                val startDayStr = tvStartDay.text.toString()
                if (xmlToString(R.string.开始日期) == startDayStr) {
                    xmlToast(R.string.请选择开始日期)
                    return@click
                }
                if (ivMore2.rotation == 0f) {
                    ivMore1.rotation = 0f
                    ivMore2.rotation = 180f
                    flStartDay.isSelected = false
                    flEndDay.isSelected = true
                    // In this mode the next calendar tap sets the end of the range instead of
                    // restarting it.
                    calendarView.pickType = PickType.RANGE_END
                }
            }

            //往前翻页
            ivBeforeMonth.click {
                calendarView.goBack(true)
            }
            //往后翻页
            ivNextMonth.click {
                calendarView.goForward(true)
            }

            //默认开始选择
            flStartDay.performClick()

            // This runs after the start field has been activated by the click above, and it sets
            // pickType to RANGE_START itself as well.
            initCalendarView()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initCalendarView() {
        viewBindingDialog.apply {
            calendarView.apply {
                typeface = ResourcesCompat.getFont(context, R.font.roboto_medium)
                //日历类型
                calendarType = CalendarType.CIVIL
                //选择类型
                pickType = PickType.RANGE_START
                //翻页方向
                flingOrientation = PrimeCalendarView.FlingOrientation.HORIZONTAL
                //语言跟随系统
                locale = Locale.getDefault()

                //开启动画 false
                animateSelection = false
                //选中文字颜色
                pickedDayLabelTextColor = Color.WHITE
                //起始星期
                firstDayOfWeek = Calendar.SUNDAY
                //今天日期文字颜色
                todayLabelTextColor = AppConfig.APP_MAIN_COLOR

                //日期文字颜色
                dayLabelTextColor = Color.parseColor("#333333")
                //不可选日期文字颜色
                disabledDayLabelTextColor = Color.parseColor("#C5C5C5")
                //星期文字颜色
                weekLabelTextColor = Color.parseColor("#333333")
                //月份文字颜色
                monthLabelTextColor = Color.parseColor("#333333")

                //选中背景色颜色
                pickedDayBackgroundColor = AppConfig.APP_MAIN_COLOR
                //选中区间背景色颜色
                pickedDayInRangeBackgroundColor = ColorUtils.getColor(lib0.color.R.color.color_theme_623)
                //选中区间文字颜色 ffffff
                pickedDayInRangeLabelTextColor = Color.WHITE

                //日历间隔线取消
                dividerColor = 0
                // A divider color of 0 is fully transparent, and with the zero insets no divider
                // gap is drawn.
                dividerInsetBottom = 0
                dividerInsetTop = 0
                dividerInsetLeft = 0
                dividerInsetRight = 0

                //文字大小
                dayLabelTextSize = dp2px(14)
                // dp2px converts these sizes to pixels for the calendar's label size properties.
                weekLabelTextSize = dp2px(12)
                monthLabelTextSize = dp2px(12)

                //最小选中日期
                val minDate = CalendarFactory.newInstance(CalendarType.CIVIL)
                //当前月份
                val beforeMonth = minDate.get(Calendar.MONTH)
                //最小选中日期为前12个月
                minDate.set(Calendar.MONTH, beforeMonth - 12)
                // The lower bound is the current month index minus 12: index 2 gives -10, which
                // relies on the calendar carrying the negative month back into the previous year.
                minDateCalendar = minDate
                //最大选中日期
                maxDateCalendar = CalendarFactory.newInstance(CalendarType.CIVIL)

                //选中日期回调
                setOnDayPickedListener { _, _, startDate, endDate, _ ->
                    if (startDate != null) {
                        // The month is 0-based and gets 1 added, so January (0) shows as "01".
                        // Chinese shows year-month-day, and other locales show day-month-year.
                        if (DateUtil.isZH_CN()) {
                            tvStartDay.text =
                                "${startDate.year}-${to2Num(startDate.month + 1)}-${to2Num(startDate.dayOfMonth)}"
                        } else {
                            tvStartDay.text =
                                "${to2Num(startDate.dayOfMonth)}-${to2Num(startDate.month + 1)}-${(startDate.year)}"
                        }
                        // The padded parts are stored so that confirmSel can rebuild the range
                        // string in the same form as mDefaultStart.
                        mCurrentStartYearTemp = startDate.year.toString()
                        mCurrentStartMonthTemp = to2Num(startDate.month + 1)
                        mCurrentStartDayTemp = to2Num(startDate.dayOfMonth)
                    }
                    // The end date can be null while only a start is picked; the end fields then
                    // go back to the placeholder and empty values.
                    if (endDate != null) {
                        if (DateUtil.isZH_CN()) {
                            tvEndDay.text =
                                "${endDate.year}-${to2Num(endDate.month + 1)}-${to2Num(endDate.dayOfMonth)}"
                        } else {
                            tvEndDay.text =
                                "${to2Num(endDate.dayOfMonth)}-${to2Num(endDate.month + 1)}-${endDate.year}"
                        }
                        mCurrentEndYearTemp = endDate.year.toString()
                        mCurrentEndMonthTemp = to2Num(endDate.month + 1)
                        mCurrentEndDayTemp = to2Num(endDate.dayOfMonth)
                    } else {
                        tvEndDay.text = xmlToString(R.string.结束日期)
                        mCurrentEndYearTemp = ""
                        mCurrentEndMonthTemp = ""
                        mCurrentEndDayTemp = ""
                    }
                }
            }
        }
    }

    /**
     * Presets arrive with selfRange false and Confirm with true. Because hasConfirm is set before
     * the default-type checks, a dismissal that sends no callback still uses up the one allowed
     * confirmation.
     */
    internal fun confirmSel(selfRange: Boolean = false) {
        //一次性
        if (hasConfirm) {
            return
        }
        hasConfirm = true
        viewBindingDialog.apply {
            //今天逻辑
            if (tvToday.isSelected && mDefaultType == 1) {
                // The tapped preset is already the default, so the dialog closes without reporting
                // it.
                dismissAllowingStateLoss()
                return
            }
            //昨天逻辑
            if (tvYesterday.isSelected && mDefaultType == 2) {
                dismissAllowingStateLoss()
                return
            }
            //本周逻辑
            if (tvWeek.isSelected && mDefaultType == 3) {
                dismissAllowingStateLoss()
                return
            }

            //自定义区间
            val startDateStr = "$mCurrentStartYear-$mCurrentStartMonth-$mCurrentStartDay"
            val endDateStr = "$mCurrentEndYear-$mCurrentEndMonth-$mCurrentEndDay"
            //展示时间
            val showDateStr = if (DateUtil.isZH_CN()) {
                "$startDateStr\n$endDateStr"
            } else {
                "$mCurrentStartDay-$mCurrentStartMonth-$mCurrentStartYear\n$mCurrentEndDay-$mCurrentEndMonth-$mCurrentEndYear"
            }

            //自定义选择日期
            if (selfRange) {
                //没有变化就不回调
                if (startDateStr != mDefaultStart || endDateStr != mDefaultEnd) {
                    // The callback is invoked only when the start or the end differs from the
                    // defaults passed in.
                    mCallBack?.invoke(startDateStr, endDateStr, 0, showDateStr)
                }
            } else {
                // The checks run in order today, yesterday, week, so the first selected button
                // wins, and its label text is sent as the display string.
                if (tvToday.isSelected) {
                    //今天
                    mCallBack?.invoke(
                        "",
                        "",
                        30,//期数
                        tvToday.text.toString()
                    )
                } else if (tvYesterday.isSelected) {
                    //昨天
                    mCallBack?.invoke(
                        "",
                        "",
                        50,
                        tvYesterday.text.toString()
                    )
                } else if (tvWeek.isSelected) {
                    //本周
                    mCallBack?.invoke(
                        "",
                        "",
                        100,
                        tvWeek.text.toString()
                    )
                }
            }
            // This point is reached on both paths, so the dialog closes even when the callback was
            // skipped.
            dismissAllowingStateLoss()
        }
    }

    fun show(fragmentManager: FragmentManager) {
        // The reset lets a reused instance confirm again each time it is shown; the fixed tag is
        // passed to the FragmentManager show call.
        hasConfirm = false
        show(fragmentManager, "DialogDateSelDialog")
    }
}
