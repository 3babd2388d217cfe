/*
 * Converts a Gregorian date, with months counted from 1, into a lunar date string or a weekday
 * character, using ICU ChineseCalendar and lookup tables.
 */
package cn.cydelin.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 公历日期转农历（月份从 1 开始）
 */
public class LunarCalendar {

	/**
	 * Indexed directly by ChineseCalendar.MONTH, which is 0-based, so index 0 is the first month.
	 */
	private static final String[] MONTH_NAMES = { "正", "二", "三", "四", "五",
			"六", "七", "八", "九", "十", "冬", "腊" };
	private static final String[] DAY_TENS = { "初", "十", "廿" };
	private static final String[] DAY_UNITS = { "十", "一", "二", "三", "四", "五",
			"六", "七", "八", "九" };
	private static final String[] WEEK_DAYS = { "日", "一", "二", "三", "四", "五",
			"六" };

	/**
	 * @return 如 "农历四月廿四"、"农历闰二月初一"
	 */
	public static String getLunarDate(int year, int month, int day) {
		// month - 1 because GregorianCalendar months are 0-based.
		ChineseCalendar lunar = new ChineseCalendar(new GregorianCalendar(year,
				month - 1, day).getTime());
		int lunarMonth = lunar.get(ChineseCalendar.MONTH);
		int lunarDay = lunar.get(ChineseCalendar.DAY_OF_MONTH);
		String dayName;
		// 10, 20 and 30 are handled apart because the table pair would give 十十, 廿十 and an
		// out-of-range index 3.
		if (lunarDay == 10) {
			dayName = "初十";
		} else if (lunarDay == 20) {
			dayName = "二十";
		} else if (lunarDay == 30) {
			dayName = "三十";
		} else {
			// For example, day 1 gives 初一, day 15 gives 十五 and day 24 gives 廿四.
			dayName = DAY_TENS[lunarDay / 10] + DAY_UNITS[lunarDay % 10];
		}
		// IS_LEAP_MONTH is 1 for a leap month, which adds the leap prefix.
		return "农历" + (lunar.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "")
				+ MONTH_NAMES[lunarMonth] + "月" + dayName;
	}

	/**
	 * @return 星期几的汉字："日"、"一" … "六"
	 */
	public static String getWeekDay(int year, int month, int day) {
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes
		// WEEK_DAYS.
		return WEEK_DAYS[new GregorianCalendar(year, month - 1, day)
				.get(Calendar.DAY_OF_WEEK) - 1];
	}
}
