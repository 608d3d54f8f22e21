/*
 * Formats and parses timestamps, mostly in the fixed GMT+8 zone, and turns an elapsed span in
 * milliseconds into a short relative label made of a count and a unit suffix read from string
 * resources. Each method builds its own SimpleDateFormat, so no formatter is shared between
 * threads. The two format overloads apply the same thresholds, one to a given span and one to the
 * time since a Date, and the private toX helpers chain integer divisions down from milliseconds.
 */
package rdc.live.lottery.utils;

import android.annotation.SuppressLint;

import com.cv.impl.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import rdc.live.common.util.StringUtils;

/**
 * 时间转换工具类
 */
@SuppressLint("SimpleDateFormat")
public class TimeUtil {
	
	/**
	 * 日期格式： yyyy-MM-dd HH:mm:ss
	 */
	public static final String FORMAT_DATE_TIME_SECOND= "yyyy-MM-dd HH:mm:ss";
	/**
	 * 日期格式： yyyy-MM-dd
	 */
	public static final String FORMAT_DATE = "yyyy-MM-dd";

	/**
	 * These suffixes are read once when the class initializes and reused by every later call.
	 */
	private static final String ONE_SECOND_AGO = StringUtils.getString2(R.string.秒前);
	private static final String ONE_MINUTE_AGO = StringUtils.getString2(R.string.分钟前);
	private static final String ONE_HOUR_AGO =   StringUtils.getString2(R.string.小时前);
	private static final String ONE_DAY_AGO =    StringUtils.getString2(R.string.天前);
	private static final String ONE_MONTH_AGO =  StringUtils.getString2(R.string.月前);
	private static final String ONE_YEAR_AGO =   StringUtils.getString2(R.string.年前);
	
	/**
	 * one hour in milliseconds
	 */
	private static final long ONE_HOUR = 3600000L;
	/**
	 * one minute in milliseconds
	 */
	private static final long ONE_MINUTE = 60000L;
	private static final long ONE_DAY = 86400000L;
	private static final long ONE_WEEK = 604800000L;

	/**
	 * 转换日期 
	 * 
	 * @param date
	 * @param format
	 * @return
	 */
	public static String dateToString(Date date, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(date);
	}

	/**
	 * 转换日期
	 * 
	 * @param time
	 * @return
	 */
	public static String format(long time) {
		// Branches run from the smallest span up, and each count is raised to at least 1, so a
		// span of 0 or a negative span shows as 1 second.
		if (time < ONE_MINUTE) {
			long l = toSeconds(time);
			return (l > 0 ? l : 1) + ONE_SECOND_AGO;
		}
		else if (time < ONE_HOUR*0.75) {
			long l = toMinutes(time);
			return (l > 0 ? l : 1) + ONE_MINUTE_AGO;
		}
		else if (time < ONE_DAY) {
			long l = toHours(time);
			return (l > 0 ? l : 1) + ONE_HOUR_AGO;
		}
		else if (time < ONE_DAY * 2) {
			return StringUtils.getString2(R.string.昨天);
		}
		else if (time < ONE_DAY * 30) {
			long l = toDays(time);
			return (l > 0 ? l : 1) + ONE_DAY_AGO;
		}
		else if (time < ONE_DAY * 336) {
			long l = toMonths(time);
			return (l > 0 ? l : 1) + ONE_MONTH_AGO;
		}
		else {
			long l = toYears(time);
			return (l > 0 ? l : 1) + ONE_YEAR_AGO;
		}
	}

	/**
	 * 转换日期
	 * 
	 * @param ldate
	 * @return
	 */
	public static String format(Date ldate) {
		// A Date in the future gives a negative span, which lands in the first branch and shows as
		// 1 second.
		long time = new Date().getTime() - ldate.getTime();
		if (time < ONE_MINUTE) {
			long l = toSeconds(time);
			return (l > 0 ? l : 1) + ONE_SECOND_AGO;
		}
		else if (time < ONE_HOUR*0.75) {
			long l = toMinutes(time);
			return (l > 0 ? l : 1) + ONE_MINUTE_AGO;
		}
		else if (time < ONE_DAY) {
			long l = toHours(time);
			return (l > 0 ? l : 1) + ONE_HOUR_AGO;
		}
		else if (time < ONE_DAY * 2) {
			return StringUtils.getString2(R.string.昨天);
		}
		else if (time < ONE_DAY * 30) {
			long l = toDays(time);
			return (l > 0 ? l : 1) + ONE_DAY_AGO;
		}
		else if (time < ONE_DAY * 336) {
			long l = toMonths(time);
			return (l > 0 ? l : 1) + ONE_MONTH_AGO;
		}
		else {
			long l = toYears(time);
			return (l > 0 ? l : 1) + ONE_YEAR_AGO;
		}
	}

	/**
	 * Unlike the other formatters, this one keeps the device's default time zone, and
	 * SimpleDateFormat treats the Long as milliseconds since the epoch.
	 */
	public static String getFormatTime(Long time,String formatStr){
		SimpleDateFormat format=new SimpleDateFormat(formatStr);
		return format.format(time);
	}

	public static String getTime(long time) {
		SimpleDateFormat simplifyCalendar = new SimpleDateFormat(
				"yy-MM-dd HH:mm");
		simplifyCalendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return simplifyCalendar.format(new Date(time));
	}

	/**
	 * 获取指定时间格式
	 * 
	 * @param time
	 * @param formatStr
	 * @return
	 */
	public static String getTime(long time, String formatStr) {
		SimpleDateFormat sdf = new SimpleDateFormat(formatStr);
		sdf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		return sdf.format(new Date(time));
	}

	/**
	 * Formats and then parses in the same pattern, dropping any field the pattern lacks; with
	 * FORMAT_DATE the result is midnight GMT+8 of that day. Returns null if the parse fails.
	 */
	public static Date longToDate(long lo, String format) {
		Date date = new Date(lo);
		String d = dateToString(date, format);
		return stringToDate(d, format);
	}

	// 把long换成String
	public static String longToString(long lo, String format) {
		String uptime = dateToString(longToDate(lo, format), format);
		return uptime;
	}

	/**
	 * @param strDate
	 *            要转换的字符串
	 * @param format
	 *            格式
	 * @return
	 */
	public static Date stringToDate(String strDate, String format) {
		Date strtodate = null;
		SimpleDateFormat smf = new SimpleDateFormat(format);
		smf.setTimeZone(TimeZone.getTimeZone("GMT+8"));
		try {
			strtodate = smf.parse(strDate);
			return strtodate;
		}
		catch (ParseException e) {
			e.printStackTrace();
		}
		return null;
	}

	private static long toDays(long time) {
		return toHours(time) / 24;
	}

	private static long toHours(long time) {
		return toMinutes(time) / 60;
	}

	private static long toMinutes(long time) {
		return toSeconds(time) / 60;
	}

	/**
	 * Months are counted as 30 days, and years as 12 such months, or 360 days.
	 */
	private static long toMonths(long time) {
		return toDays(time) / 30;
	}

	private static long toSeconds(long time) {
		return time / 1000;
	}

	private static long toYears(long time) {
		return toMonths(time) / 12;
	}

}
