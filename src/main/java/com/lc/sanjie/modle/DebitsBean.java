/*
 * Record of one integral entry with type, mark, order fields and a long create_time.
 */
package com.lc.sanjie.modle;

public class DebitsBean {

    public String integral;
    public String type;
    public String mark;
    public String order_username;
    public String order_number;
    public long create_time;
}
