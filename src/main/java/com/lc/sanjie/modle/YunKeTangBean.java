/*
 * Record with string metadata, a long end_time that starts at 0, and a starting-empty list of
 * ChaptersBean entries.
 */
package com.lc.sanjie.modle;

import java.util.ArrayList;
import java.util.List;

public class YunKeTangBean {

    public long end_time = 0;
    public String id;
    public String title;
    public String expire_time;
    public String keshi_count;
    public String module_id;
    public String has_look;
    public List<ChaptersBean> list = new ArrayList<>();
}
