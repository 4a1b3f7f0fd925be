/*
 * A DateFormat that chooses a shorter pattern the closer the date is to now, then substitutes the
 * formatted text into the caller's pattern with String.format. Only formatting is used; the
 * refresh header passes in its last-update time.
 */
package com.lc.sanjie.util;

import java.text.DateFormat;
import java.text.FieldPosition;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 刷新头的更新时间: today as "HH:mm", this year as "MM-dd HH:mm", else "yyyy-MM-dd HH:mm", put into
 * the given pattern, e.g. "更新于 %s".
 */
public class DynamicTimeFormat extends DateFormat {
    private String pattern;

    public DynamicTimeFormat(String pattern) {
        this.pattern = pattern;
        this.calendar = Calendar.getInstance();
    }

    @Override
    public StringBuffer format(Date date, StringBuffer toAppendTo, FieldPosition fieldPosition) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String format;
        // Compares the year first. A time from yesterday gives "MM-dd HH:mm", and one from an
        // earlier year gives "yyyy-MM-dd HH:mm".
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            format = "yyyy-MM-dd HH:mm";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            format = "MM-dd HH:mm";
        } else {
            format = "HH:mm";
        }
        // Builds a new SimpleDateFormat on every call. The pattern must contain exactly one %s for
        // the time text.
        return toAppendTo.append(String.format(pattern, new SimpleDateFormat(format, Locale.CHINA).format(date)));
    }

    @Override
    public Date parse(String source, ParsePosition pos) {
        return null;
    }
}
