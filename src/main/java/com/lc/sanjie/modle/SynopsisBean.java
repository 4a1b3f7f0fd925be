/*
 * Lesson item record with string fields including video_url and times, int codes stype, shiting
 * and wancheng, a long shitingshichang starting at 0, and an isOFFLine flag that defaults to
 * false.
 */
package com.lc.sanjie.modle;

public class SynopsisBean {
    public String id;
    public String title;
    public int stype;    //1视频2直播

    // 0不试听  1试听
    public int shiting;
    // 0没观看完   1观看完
    public int wancheng = 0;

    public String length;
    public String tname;
    public String video_url;
    public String sktime;
    public String xktime;
    public long shitingshichang = 0;
    public boolean isOFFLine;
}
