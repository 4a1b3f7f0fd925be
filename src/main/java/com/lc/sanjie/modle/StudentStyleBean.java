/*
 * Plain record of four strings: id, picurl, title and intro.
 */
package com.lc.sanjie.modle;

public class StudentStyleBean {

    public String id;
    public String picurl;
    public String title;
    public String intro;
}
