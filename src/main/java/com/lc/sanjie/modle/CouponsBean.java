/*
 * Coupon record with discount, title, long start_time and end_time, a type id, a select flag and a
 * status code.
 */
package com.lc.sanjie.modle;

public class CouponsBean {
    public String id;
    public String discount;
    public String title;
    public long start_time;
    public long end_time;
    public int coupon_type_id;
    public boolean select;
    public int status;  //    0未绑定课程  1未使用  2已使用
}
