/*
 * Lists the activities for the category in typeid, building one ActivitiesBean per element of the
 * data array. A code-200 reply yields a list, empty when data is missing or not an array, and any
 * other code yields null.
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

//报名-活动列表
@HttpInlet("zhaosheng/index")
public class ActivitiesPost extends BaseAsyPost<List<ActivitiesBean>> {
    public String uid = BaseApplication.myPreferences.getUserId();

    /**
     * Category filter for the list; as an int it stays 0 until the caller sets it.
     */
    public int typeid;

    public ActivitiesPost(AsyCallBack<List<ActivitiesBean>> back) {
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
                    bean.id = jsonObject.optString("id");
                    bean.title = jsonObject.optString("title");
                    bean.num = jsonObject.optString("num");
                    bean.picurl = jsonObject.optString("picurl");
                    bean.starttime = jsonObject.optString("starttime");
                    bean.endtime = jsonObject.optString("endtime");
                    // type is read as an int and defaults to 0 when absent, the same field the
                    // detail request fills.
                    bean.type=jsonObject.optInt("type");
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }
}
