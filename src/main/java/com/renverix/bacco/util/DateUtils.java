/*
 * Static date helpers: the current time, pattern-based formatting, and shifting a date by several
 * calendar fields at once.
 */
package com.renverix.bacco.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 * 
 *
 */
public class DateUtils {
    public static Date now(){
        return new Date();
    }

    public static String formatDate(String format, Date date){
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    public static Date addDateParts(Date d, int year, int month, int date, int hour, int minute, int second, int millisecond){
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.YEAR, year);
        // Fields are added one at a time from years down to milliseconds, so each step works on
        // the previous result; for example, adding one month to January 31 gives the last day of
        // February.
        c.add(Calendar.MONTH, month);
        c.add(Calendar.DATE, date);
        c.add(Calendar.HOUR, hour);
        c.add(Calendar.MINUTE, minute);
        c.add(Calendar.SECOND, second);
        c.add(Calendar.MILLISECOND, millisecond);
        return c.getTime();
    }

    public static Date addYears(Date d, int years){
        return addDateParts(d, years, 0, 0, 0, 0, 0, 0);
    }
}
