/*
 * Course entry record with id, title, picurl, shichang, spnum and saleprice strings, plus an int
 * type.
 */
package com.lc.sanjie.modle;

public class IncludeCourseBean {
    public String id;
    public String title;
    public String picurl;
    public String shichang;
    public String spnum;
    public String saleprice;
    public int type;    //     0没有支付多少钱   1支付多少钱
}
