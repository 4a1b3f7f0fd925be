/*
 * Serializable file record: string metadata and file fields, markprice defaulting to "0", int
 * shikan and is_buy codes, and three long timestamps.
 */
package com.lc.sanjie.modle;

import java.io.Serializable;

public class ZiLiaoBean implements Serializable {

    public String id;
    public String file_type;
    public String typeid;
    public String title;
    public String intro;
    public String file;
    public String markprice = "0";
    public String sfile;
    public int shikan;
    public String num;
    public int is_buy;
    public long upload_time;
    public long update_time;
    public long create_time;
}
