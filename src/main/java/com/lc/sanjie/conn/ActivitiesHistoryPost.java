/*
 * Loads the user's activity sign-up history, mapping each element of the data array into an
 * ActivitiesBean in server order. A code other than 200 gives null, while a 200 reply without a
 * data array gives an empty list.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.ActivitiesBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//我的 活动报名记录
@HttpInlet("zhaosheng/selected")
public class ActivitiesHistoryPost extends BaseAsyPost<List<ActivitiesBean>> {
    public String uid = BaseApplication.myPreferences.getUserId();


    public ActivitiesHistoryPost(AsyCallBack<List<ActivitiesBean>> back) {
        super(back);
    }

    @Override
    protected List<ActivitiesBean> parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            List<ActivitiesBean> list = new ArrayList<>();
            JSONArray array = t.optJSONArray("data");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    ActivitiesBean bean = new ActivitiesBean();
                    JSONObject jsonObject = array.optJSONObject(i);
                    // Only the text fields are copied; type is not read here, unlike the activity
                    // list request.
                    bean.id = jsonObject.optString("id");
                    bean.title = jsonObject.optString("title");
                    bean.num = jsonObject.optString("num");
                    bean.picurl = jsonObject.optString("picurl");
                    bean.starttime = jsonObject.optString("starttime");
                    bean.endtime = jsonObject.optString("endtime");

                    list.add(bean);
                }
            }
            // An empty list, not null, tells the caller the request worked but held no records.
            return list;
        }
        return null;
    }
}
