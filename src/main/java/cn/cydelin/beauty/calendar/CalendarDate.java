/*
 * Holds a year, month and day as public mutable fields. The three-argument constructor rolls a
 * month of 13 or 0 into the next or previous year. The no-argument constructor reads today's date
 * from CalendarUtil. toString formats the date as year-MM-dd with zero padding.
 */
package cn.cydelin.beauty.calendar;

import java.io.Serializable;

/**
 * CalendarDate类
 *
 */
public class CalendarDate implements Serializable {

    private static final long serialVersionUID = 1L;
    public int year;
    public int month;
    public int day;
    public int dayOfWeek;

    public CalendarDate(int year, int month, int day) {
        // Any month above 12 becomes January of year+1, and any month below 1 becomes December of
        // year-1. So 13 and 14 both give January. The day is stored without any range check.
        if (month > 12) {
            month = 1;
            year++;
        } else if (month < 1) {
            month = 12;
            year--;
        }
        this.year = year;
        this.month = month;
        this.day = day;
    }

    /**
     * Each field comes from a separate Calendar read, and dayOfWeek is not set here, so it keeps
     * its default of 0.
     */
    public CalendarDate() {
        year = CalendarUtil.getYear();
        month = CalendarUtil.getMonth();
        day = CalendarUtil.getDay();
    }

    public static CalendarDate withDay(CalendarDate calendarDate, final int day){
        return new CalendarDate(calendarDate.year, calendarDate.month ,day);
    }
    @Override
    public String toString() {
        // Single-digit parts get a leading zero: month 3 and day 7 become 03 and 07, while month
        // 11 stays 11.
        String monthStr = month <= 9 ? "0" + month : month + "";
        String dayStr = day <= 9 ? "0" + day : day + "";
        return year + "-" + monthStr + "-" + dayStr;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }
}
