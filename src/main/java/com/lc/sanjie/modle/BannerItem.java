/*
 * Adapter item for a banner, holding id, title, picurl and linkurl strings.
 */
package com.lc.sanjie.modle;

import com.zcx.helper.adapter.AppRecyclerAdapter;

public class BannerItem extends AppRecyclerAdapter.Item {
    public String id;
    public String title;
    public String picurl;
    public String linkurl;
}
