/*
 * Plain string record with id, title, picurl, nickname and wancheng fields.
 */
package com.lc.sanjie.modle;

public class ChaptersBean {

    public String id;
    public String title;
    public String picurl;
    public String nickname;
    public String wancheng;
}
