/*
 * Loads one activity's details by id and copies the data object's fields into an ActivitiesBean,
 * returning null when the code is not 200.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.ActivitiesBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//报名--活动详情
@HttpInlet("zhaosheng/show")
public class ActivitiesDetailPost extends BaseAsyPost<ActivitiesBean> {
    public String uid = BaseApplication.myPreferences.getUserId();

    public String id;

    public ActivitiesDetailPost(AsyCallBack<ActivitiesBean> back) {
        super(back);
    }

    @Override
    protected ActivitiesBean parser(JSONObject t) throws Exception {
        // Set before the code check so the server message is kept on failure as well.
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            ActivitiesBean bean = new ActivitiesBean();
            JSONObject data = t.optJSONObject("data");
            // optString gives an empty string and optInt gives 0 for any absent key, so missing
            // fields never stay null.
            bean.id = data.optString("id");
            bean.title = data.optString("title");
            bean.num = data.optString("num");
            bean.picurl = data.optString("picurl");
            bean.starttime = data.optString("starttime");
            bean.endtime = data.optString("endtime");
            bean.type = data.optInt("type");

            return bean;
        }
        return null;
    }
}
