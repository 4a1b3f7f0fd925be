/*
 * Searches daily-learning entries by typeid and keywords through xuexi/selected and returns them
 * as a list. On code 200, each element of the data array becomes one DailyLearningBean. Unlike the
 * detail requests, this one reads picurl and does not read typeid.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.DailyLearningBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

//日常学习搜索
@HttpInlet("xuexi/selected")
public class DailyLearningSelectPost extends BaseAsyPost<List<DailyLearningBean>> {

    public String uid = BaseApplication.myPreferences.getUserId();

    public int typeid;
    public String keywords;



    public DailyLearningSelectPost(AsyCallBack<List<DailyLearningBean>> callBack) {
        super(callBack);

    }

    @Override
    protected List<DailyLearningBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // The list is created before the array is checked, so the success path never returns
            // null.
            List<DailyLearningBean> infoBeans = new ArrayList();
            JSONArray json = jsonObject.optJSONArray("data");
            // A missing or empty data array still yields an empty list, so a caller can tell no
            // matches (empty list) from a failed call (null).
            if (json != null && json.length() > 0) {
                for (int i = 0; i < json.length(); i++) {
                    DailyLearningBean infoBean = new DailyLearningBean();
                    JSONObject object = json.optJSONObject(i);
                    infoBean.id = object.optString("id");
                    infoBean.title = object.optString("title");
                    infoBean.shijian = object.optString("shijian");
                    infoBean.type = object.optInt("type");
                    // picurl is only filled by this search request; beans built elsewhere in these
                    // files leave it unset.
                    infoBean.picurl = object.optString("picurl");
                    infoBeans.add(infoBean);
                }
            }
            return infoBeans;
        }
        return null;
    }
}
