/*
 * Review record with content, reply and user fields, plus long create and reply times; pingjia
 * defaults to 5 until assigned.
 */
package com.lc.sanjie.modle;

public class ApprasialBean {

    public String mobile;
    public long create_time;
    public long reply_time;
    public String reply;
    public String headimgurl;
    public String title;
    public String content;
    public int pingjia = 5;
}
