/*
 * Static date helpers built on java.util.Calendar in the default time zone. They cover month
 * lengths with leap years, today's individual fields, shifting a date by days, the weekday of a
 * month's first day, and comparisons with today. Each getter makes its own Calendar instance.
 * Methods that combine several getters therefore read the clock more than once, and the values can
 * straddle midnight.
 */
package cn.cydelin.beauty.calendar;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>
 * 说明：日历工具类
 */
public class CalendarUtil {

    public static String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 获取month月的天数
     */
    public static int getMonthDays(int year, int month) {
        // Same one-step rollover as CalendarDate: 13 becomes January of the next year, and 0
        // becomes December of the previous year.
        if (month > 12) {
            month = 1;
            year += 1;
        } else if (month < 1) {
            month = 12;
            year -= 1;
        }
        int[] arr = {31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
        int days = 0;

        // Gregorian leap rule: a year divisible by 4 but not by 100, or divisible by 400. So 1900
        // keeps 28 days in February and 2000 gets 29.
        if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
            arr[1] = 29; // 闰年2月29天
        }

        // A month still outside 1..12 after the rollover, such as 15, throws
        // ArrayIndexOutOfBoundsException. The exception is caught and the method returns 0.
        try {
            days = arr[month - 1];
        } catch (Exception e) {
            e.getStackTrace();
        }

        return days;
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }


    public static int getWeekDay(){
        return Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
    }

    public static int getHour(){
        return Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(){
        return Calendar.getInstance().get(Calendar.MINUTE);
    }

    /**
     * Adds 8 minus today's DAY_OF_WEEK, where Sunday is 1 and Saturday is 7. From Wednesday (4) it
     * adds 4 and lands on Sunday; from Sunday (1) it adds 7, a full week ahead.
     */
    public static CalendarDate getNextWeekDate(){
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE,7-getWeekDay()+1);
        return new CalendarDate(calendar.get(Calendar.YEAR),calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
    /**
     * Returns {year, month, day}. Calendar.add carries the shift across month and year boundaries,
     * and a negative daysCount moves backwards. Hour and minute keep the current time's values.
     */
    public static int[] addDays(int year,int month,int day,int daysCount){
        int[] dest = new int[3];

        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR,year);
        calendar.set(Calendar.MONTH,month);
        calendar.set(Calendar.DATE,day);
        calendar.add(Calendar.DATE,daysCount);

        dest[0] = calendar.get(Calendar.YEAR);
        dest[1] = calendar.get(Calendar.MONTH) + 1;
        dest[2] = calendar.get(Calendar.DAY_OF_MONTH);
        return dest;
    }

    /**
     * 获取月的 1号位于周几
     *
     * @return 0 - 6
     */
    public static int getFirstWeekday(int year, int month) {
        int weekday = 0;
        Calendar c = Calendar.getInstance();
        c.setTime(getFirstDayOfMonth(year, month));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0 for Sunday up to 6 for
        // Saturday. The clamp only catches values below 0.
        weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        if (weekday < 0) {
            weekday = 0;
        }
        return weekday;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getFirstDayOfMonth(int year, int month) {
        // Builds a yyyy-MM-dd string at day 01, padding months below 10 (3 becomes "03"). On a
        // ParseException the message is printed and null is returned.
        String m = month > 9 ? month + "" : "0" + month;
        String day = year + "-" + m + "-" + "01";
        Date date = null;
        try {
            date = new SimpleDateFormat("yyyy-MM-dd").parse(day);
        } catch (ParseException e) {
            System.out.println(e.getMessage());
        }
        return date;
    }

    public static boolean isToday(CalendarDate date) {
        return date.year == getYear() && date.month == getMonth() && date.day == getDay();
    }

    public static boolean isCurrentMonth(CalendarDate date) {
        return date.year == getYear() && date.month == getMonth();
    }

}
