/*
 * Test list entry with string score, title and time fields, plus int zt and over codes.
 */
package com.lc.sanjie.modle;

public class TestListBean {

    public String zongfen;
    public int zt;
    public String id;
    public String title;
    public String create_time;
    public String xktime;
    public String sktime;
    public String tijiao_time;
    public int over;
}
