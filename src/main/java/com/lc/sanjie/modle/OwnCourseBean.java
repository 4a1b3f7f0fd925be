/*
 * Detail of an owned course. It holds string header fields such as title, times, address,
 * kaike_status and several counts, plus two starting-empty lists: Attendance rows and
 * CourseTagItem tags.
 */
package com.lc.sanjie.modle;

import java.util.ArrayList;
import java.util.List;

public class OwnCourseBean {

    public List<Attendance> list = new ArrayList<>();
    public List<CourseTagItem> tag = new ArrayList<>();

    /**
     * One row of the list field: all strings, including zhangjie_status, with no defaults, so any
     * of them may be null.
     */
    public static class Attendance {

        public String id;
        public String nickname;
        public String picurl;
        public String sktime;
        public String title;
        public String zhangjie_status;
        public String xktime;
    }

    public String title;
    public String sktime;
    public String xktime;
    public String next_kaike_time;
    public String address;
    public String kaike_status;
    public String keshi_count;
    public String has_keshi_count;
    public String chuqin_count;
    public String queqin_count;
    public String picurl;
}
