/*
 * Asks xuexi/index for the daily-learning entry of a given typeid and maps the data object of a
 * 200 response onto one DailyLearningBean. The parsing steps match DailyLearningDetailPost; only
 * the endpoint and the request field differ.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.DailyLearningBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//日常学习根据typeid id title
@HttpInlet("xuexi/index")
public class DailyLearningPost extends BaseAsyPost<DailyLearningBean> {

    public String uid = BaseApplication.myPreferences.getUserId();

    public int typeid;


    public DailyLearningPost(AsyCallBack<DailyLearningBean> callBack) {
        super(callBack);

    }

    @Override
    protected DailyLearningBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200){
            DailyLearningBean infoBean = new DailyLearningBean();
            // A 200 response is expected to carry data as a single object here, not an array.
            JSONObject json = jsonObject.optJSONObject("data");
            infoBean.id = json.optString("id");
            infoBean.title = json.optString("title");
            // shijian stays a string and type and typeid fall back to 0 when missing, because
            // optString and optInt supply defaults.
            infoBean.shijian = json.optString("shijian");
            infoBean.type = json.optInt("type");
            infoBean.typeid = json.optInt("typeid");
            return infoBean;
        }
        return null;
    }
}
