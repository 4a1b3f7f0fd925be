package com.lc.sanjie.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * 将时间格式字符串转换为时间 yyyy-MM-dd HH:mm:ss
     * @param strDate 要转换的时间格式字符串
     * @param format 数据格式类型
     * @return
     */
    public static Date stringToDate(String strDate, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = null;
        try {
            date = sdf.parse(strDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 将Long类型时间戳转换为String类型时间格式，时间格式为：yyyy-MM-dd HH:mm:ss
     * @param time 要转换的Long类型时间
     * @param format 要转换的时间格式yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String longToString(long time, String format) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * 将Date类型转换为时间格式字符串
     * @param time
     * @param format 时间格式
     * @return
     */
    public static String dateToString(Date time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(time);
    }

    /**
     * 将Long类型时间转换为时间，时间格式yyyy-MM-dd
     * @param time 要转换的时间
     * @param format 时间格式yyyy-MM-dd
     * @return
     * @throws ParseException
     */
    public static Date longToDate(long time, String format) throws ParseException {
        Date dateOld = new Date(time); // 根据long类型的毫秒数声明一个date类型的时间
        String sDateTime = dateToString(dateOld, format); // 把date类型的时间转换为string
        return stringToDate(sDateTime, format); // 把String类型转换为Date类型
    }

    /**
     * 将时间转换为时间戳 精确到秒
     * @param s
     * @param format
     * @return
     */
    public static String date2TimeStamp(String s, String format){
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            return String.valueOf(sdf.parse(s).getTime() / 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * 毫秒转时长 mm:ss，超过一小时为 HH:mm:ss
     * @param time
     * @return
     */
    public static String getTime(long time) {
        // The int cast overflows for durations of roughly 68 years or more.
        int totalSeconds = (int) (time / 1000);

        int second = totalSeconds % 60;
        int minute = totalSeconds / 60 % 60;
        int hour = totalSeconds / 3600;

        if (hour > 0)
            return String.format("%02d:%02d:%02d", hour, minute, second);
        else
            return String.format("%02d:%02d", minute, second);
    }

    /**
     * 按给定格式格式化毫秒数（GMT时区），如:01:31
     *
     * @param ms
     * @param format
     */
    public static String getTime(long ms, String format) {
        SimpleDateFormat formatter = new SimpleDateFormat(format);
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        String result = formatter.format(ms);
        System.out.println(result);
        return result;
    }
}
