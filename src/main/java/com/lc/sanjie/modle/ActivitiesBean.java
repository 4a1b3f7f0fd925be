/*
 * Serializable holder for one activity listing: string id, title, picurl, num and time fields,
 * plus an int type code.
 */
package com.lc.sanjie.modle;

import java.io.Serializable;

public class ActivitiesBean implements Serializable {
    public String id;
    public String title;
    public String picurl;
    public String num;
    public String starttime;
    public String endtime;
    public int type;    //0未开始 1进行中 2已结束
}
