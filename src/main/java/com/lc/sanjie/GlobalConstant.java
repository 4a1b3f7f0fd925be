/*
 * Public static integer codes for four course kinds (1 to 4) and seven question kinds (1 to 7).
 * Values are matched by number, not by declaration order: the trial course, listed first, is 3.
 */
package com.lc.sanjie;

public class GlobalConstant {

    /**
     * 试听
     */
    public static int COURSE_TASTE = 3;
    /**
     * 线上直播
     */
    public static int COURSE_CLOUDS = 1;
    /**
     * 线下沙龙
     */
    public static int COURSE_OFFLINE = 2;

    /**
     * 作业包
     */
    public static int COURSE_BAG = 4;

    /**
     * 单选题
     */
    public static int QUESTION_SINGLE = 1;
    /**
     * 多选题
     */
    public static int QUESTION_MULTI = 2;
    /**
     * 判断题
     */
    public static int QUESTION_JUDGE = 3;

    /**
     * 简答题
     */
    public static int QUESTION_ANSWER = 4;

    /**
     * 描述作图题
     */
    public static int QUESTION_PIC = 5;

    /**
     * pdf题
     */
    public static int QUESTION_PDF = 6;

    /**
     * 填空
     */
    public static int QUESTION_FILL_IN = 7;
}
