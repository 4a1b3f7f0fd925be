/*
 * All-string row: id, nickname, picurl, sktime, xktime, status, h, shengyujici, dijici,
 * parent_title and parent_address.
 */
package com.lc.sanjie.modle;

public class ScheduleBean {
    public String id;
    public String nickname;
    public String picurl;
    public String sktime;
    public String xktime;
    public String status;
    public String h;
    public String shengyujici;
    public String dijici;
    public String parent_title;
    public String parent_address;
}
