/*
 * Date-range picker. initView seeds the two day pickers and highlights the preset given by
 * mDefaultType. A preset tap or the confirm button builds a start and end day and passes them
 * through done, which turns them into strings and millisecond bounds, invokes the callback and
 * closes the dialog. All days come from today(), so they start at local midnight.
 */
package com.alnonia.module_member.dialog;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.fragment.app.FragmentManager;

import com.alnonia.module_member.databinding.DialogDateSelNewBinding;
import com.cv.impl.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function5;
import rdc.live.common.base.BaseBindFragmentDialog;

/**
 * Picks a date range: a preset (1 today, 2 yesterday, 3 this week, 4 this month) or two days ([mDefaultType] 0, from
 * [mDefaultStart] to [mDefaultEnd], "yyyy-MM-dd"). The callback gets the start and end days, their times in ms (the
 * start's 00:00:00, the end's 23:59:59) and the text to show: the preset's name, or "start ~ end".
 */
public class DialogDateSelDialogNew extends BaseBindFragmentDialog<DialogDateSelNewBinding> {
    /**
     * 0, or any value outside 1 to 4, highlights no preset.
     */
    public int mDefaultType = 0;
    public String mDefaultStart = "";
    public String mDefaultEnd = "";
    public Function5<String, String, Long, Long, String, Unit> mCallBack;

    /**
     * Locale.US keeps the digits ASCII whatever the device locale. The same format both parses the
     * defaults and formats the results.
     */
    private final SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static DialogDateSelDialogNew newInstance() {
        DialogDateSelDialogNew dialog = new DialogDateSelDialogNew();
        dialog.mGravity = Gravity.BOTTOM;
        dialog.mWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        return dialog;
    }

    public void setMDefaultType(int type) {
        mDefaultType = type;
    }

    public void setMDefaultStart(String start) {
        mDefaultStart = start;
    }

    public void setMDefaultEnd(String end) {
        mDefaultEnd = end;
    }

    public void setMCallBack(Function5<String, String, Long, Long, String, Unit> callBack) {
        mCallBack = callBack;
    }

    @Override
    public void initView() {
        setPicker(viewBindingDialog.dpStart, mDefaultStart);
        setPicker(viewBindingDialog.dpEnd, mDefaultEnd);
        viewBindingDialog.tvToday.setSelected(mDefaultType == 1);
        viewBindingDialog.tvYesterday.setSelected(mDefaultType == 2);
        viewBindingDialog.tvWeek.setSelected(mDefaultType == 3);
        viewBindingDialog.tvMonth.setSelected(mDefaultType == 4);
        viewBindingDialog.tvToday.setOnClickListener(v -> preset(1));
        viewBindingDialog.tvYesterday.setOnClickListener(v -> preset(2));
        viewBindingDialog.tvWeek.setOnClickListener(v -> preset(3));
        viewBindingDialog.tvMonth.setOnClickListener(v -> preset(4));
        viewBindingDialog.tvConfirm.setOnClickListener(v -> {
            Calendar start = pickerDay(viewBindingDialog.dpStart);
            Calendar end = pickerDay(viewBindingDialog.dpEnd);
            // Picking the later day first is accepted. With the 10th as start and the 3rd as end,
            // the two swap and the result runs from the 3rd to the 10th.
            if (end.before(start)) {
                Calendar swap = start;
                start = end;
                end = swap;
            }
            String s = day.format(start.getTime());
            String e = day.format(end.getTime());
            done(start, end, s + " ~ " + e);
        });
    }

    /**
     * Any type other than 2, 3 or 4 falls to today. Every preset ends on today except yesterday,
     * whose start and end are both yesterday.
     */
    private void preset(int type) {
        Calendar start = today();
        Calendar end = today();
        int label;
        if (type == 2) {
            start.add(Calendar.DAY_OF_MONTH, -1);
            end.add(Calendar.DAY_OF_MONTH, -1);
            label = R.string.昨日;
        } else if (type == 3) {
            start.setFirstDayOfWeek(Calendar.MONDAY);
            start.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
            // The start never lies after today: if moving to Monday of the week lands later than
            // today, it steps back seven days to the Monday before.
            if (start.after(end)) start.add(Calendar.DAY_OF_MONTH, -7);
            label = R.string.本周;
        } else if (type == 4) {
            start.set(Calendar.DAY_OF_MONTH, 1);
            label = R.string.本月;
        } else {
            label = R.string.今日;
        }
        done(start, end, getString(label));
    }

    private void done(Calendar start, Calendar end, String show) {
        // The end day's midnight plus 86,400,000 ms minus 1,000 gives 23:59:59.000 of that day, so
        // a midnight of M ms becomes M + 86,399,000.
        long endMs = end.getTimeInMillis() + 24L * 3600 * 1000 - 1000;
        if (mCallBack != null) {
            mCallBack.invoke(day.format(start.getTime()), day.format(end.getTime()), start.getTimeInMillis(), endMs, show);
        }
        dismissAllowingStateLoss();
    }

    private static Calendar today() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    private void setPicker(DatePicker picker, String date) {
        Calendar c = today();
        try {
            // A null or empty date keeps today.
            if (date != null && !date.isEmpty()) c.setTime(day.parse(date));
        } catch (ParseException ignored) {
            // an unreadable day leaves today
        }
        // Calendar.MONTH and DatePicker both count months from 0, so the value passes through
        // unchanged.
        picker.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
    }

    private static Calendar pickerDay(DatePicker picker) {
        Calendar c = today();
        // today() supplies a midnight time, so only the date fields change here.
        c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
        return c;
    }

    public void show(FragmentManager fragmentManager) {
        show(fragmentManager, "DialogDateSelDialogNew");
    }
}
