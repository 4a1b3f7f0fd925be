/*
 * Fetches the stored member's offline courses from "study/xianxaike". parser reads "data" as an
 * array and turns each element into a LearnOffBean. On code 200 the result is an Info whose list
 * may be empty; any other code gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.LearnOffBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("study/xianxaike")
public class LearnOffListPost extends BaseAsyPost<LearnOffListPost.Info> {

    /**
     * Set once at construction from preferences.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();

    public LearnOffListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            // Here "data" is an array read directly under the top level, not an object that wraps
            // one.
            JSONArray array = jsonObject.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    LearnOffBean offBean = new LearnOffBean();
                    JSONObject object = array.optJSONObject(i);
                    offBean.id = object.optString("id");
                    offBean.title = object.optString("title");
                    offBean.x_id = object.optString("x_id");
                    offBean.sktime = object.optString("sktime");
                    offBean.xktime = object.optString("xktime");
                    offBean.address = object.optString("address");
                    offBean.keshi_count = object.optString("keshi_count");
                    offBean.next_kaike_time = object.optString("next_kaike_time");
                    offBean.kaike_status = object.optString("kaike_status");
                    info.list.add(offBean);
                }
            }
            // Returned even when "data" is missing, so the caller receives an empty list rather
            // than null.
            return info;
        } else {
            return null;
        }
    }

    /**
     * The list is created with the Info, so parser only appends to it.
     */
    public static class Info {
        public List<LearnOffBean> list = new ArrayList<>();
    }

}
