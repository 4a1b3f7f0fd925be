/*
 * Requests one daily-learning entry from xuexi/show and turns a success response into a single
 * DailyLearningBean. The caller sets id and receives the result through the AsyCallBack passed to
 * the constructor. parser stores the server message in TOAST before checking the code, so the
 * message is there even when null is returned for any code other than 200.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.DailyLearningBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//日常学习详细
@HttpInlet("xuexi/show")
public class DailyLearningDetailPost extends BaseAsyPost<DailyLearningBean> {

    /**
     * Read from stored preferences once, when the object is built, so a later change of user is
     * not picked up by an existing instance.
     */
    public String uid = BaseApplication.myPreferences.getUserId();

    public String id;


    public DailyLearningDetailPost(AsyCallBack<DailyLearningBean> callBack) {
        super(callBack);

    }

    @Override
    protected DailyLearningBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200){
            DailyLearningBean infoBean = new DailyLearningBean();
            JSONObject json = jsonObject.optJSONObject("data");
            // The opt getters give "" for a missing string and 0 for a missing number, so absent
            // keys leave defaults rather than throwing.
            infoBean.id = json.optString("id");
            infoBean.title = json.optString("title");
            infoBean.shijian = json.optString("shijian");
            infoBean.type = json.optInt("type");
            infoBean.typeid = json.optInt("typeid");
            return infoBean;
        }
        return null;
    }
}
