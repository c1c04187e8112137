/*
 * Formats a time with less detail the closer it is to now, and puts the text into the caller's
 * format string at its %s. Only formatting is implemented. format picks one of three fixed
 * patterns by comparing the date's calendar year and day of year with the current clock.
 */
package com.mivanex.remember.utils;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.NumberFormat;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 动态时间格式：今天只显示时分，今年显示月日，更早的显示年份；
 * 结果填入 format 中的 %s，例如 "更新于 %s"。
 */
public class DynamicTimeFormat extends DateFormat {
    private String mFormat = "%s";
    private SimpleDateFormat todayFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    private SimpleDateFormat yearFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);
    private SimpleDateFormat fullFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);

    public DynamicTimeFormat(String format) {
        this.mFormat = format;
        // DateFormat's own hashCode, equals and clone use these two fields.
        this.calendar = Calendar.getInstance(Locale.CHINA);
        this.numberFormat = NumberFormat.getInstance(Locale.CHINA);
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String text;
        // The year is checked first, so the same day of the year in a different year still gets
        // the full year-month-day pattern. A later time on another day of this year gets
        // month-day.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            text = fullFormat.format(date);
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            text = yearFormat.format(date);
        } else {
            text = todayFormat.format(date);
        }
        // String.format puts the text at the %s. For example, a time earlier today at 09:30 with
        // format "%s" appends "09:30". If mFormat has no %s, the text is dropped.
        return toAppendTo.append(String.format(mFormat, text));
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return null;
    }
}
