/*
 * Fetches the member's coupons from MEMBER_COUPON_INDEX and parses them into an Info holding
 * CouponsBean entries. Unlike the paged list parsers, data here is the array itself and has no
 * paging keys. Code 200 yields an Info, possibly with an empty list; any other code yields null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.CouponsBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet(Conn.MEMBER_COUPON_INDEX)
public class CouponsListPost extends BaseAsyPost<CouponsListPost.Info> {

    public String member_id = BaseApplication.myPreferences.getUserId();
    public String order_in;
    public int type;

    public CouponsListPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {

            Info info = new Info();
            // If data is missing or is an object rather than an array, optJSONArray gives null and
            // the list stays empty.
            JSONArray array = o.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    CouponsBean bean = new CouponsBean();
                    JSONObject object = array.optJSONObject(i);
                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    bean.coupon_type_id = object.optInt("coupon_type_id");
                    bean.discount = object.optString("discount");
                    // Both times are read as longs; each is 0 when its key is absent.
                    bean.start_time = object.optLong("start_time");
                    bean.end_time = object.optLong("end_time");
                    bean.status = object.optInt("status");
                    info.list.add(bean);
                }
            }
            return info;
        }
        return null;
    }
    /**
     * The list starts empty, so an Info parsed from a reply without coupons still holds a
     * non-null, empty list.
     */
    public static class Info {
        public List<CouponsBean> list = new ArrayList<>();
    }
}
