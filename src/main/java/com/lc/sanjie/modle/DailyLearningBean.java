/*
 * Plain record with id, title, picurl and shijian strings, plus two int codes, typeid and type.
 */
package com.lc.sanjie.modle;

public class DailyLearningBean {

    public String id;
    public String title;
    public String picurl;
    public String shijian;
    public int typeid;
    public int type;
}
