/*
 * Loads one online course by id for the stored member through "study/yunketang_view". parser
 * copies the course fields from "data" into a YunKeTangBean and appends a ChaptersBean for each
 * entry of "chapters". Any code other than 200 gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.ChaptersBean;
import com.lc.sanjie.modle.YunKeTangBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("study/yunketang_view")
public class LearnClouldsDetailPost extends BaseAsyPost<YunKeTangBean> {

    /**
     * Captured from preferences when the object is constructed.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();

    public String id;

    public LearnClouldsDetailPost(AsyCallBack<YunKeTangBean> callBack) {
        super(callBack);
    }

    @Override
    protected YunKeTangBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            // On code 200 the code reads "data" with no null check, so a success response is
            // expected to carry this object.
            JSONObject data = jsonObject.optJSONObject("data");
            YunKeTangBean yunKeTangBean = new YunKeTangBean();
            yunKeTangBean.id = data.optString("id");
            yunKeTangBean.module_id = data.optString("module_id");
            yunKeTangBean.title = data.optString("title");
            yunKeTangBean.keshi_count = data.optString("keshi_count");
            // The server field "finish_count" is stored under has_look.
            yunKeTangBean.has_look = data.optString("finish_count");
            yunKeTangBean.expire_time = data.optString("expire_time");
            // end_time is read as a long. optLong gives 0 when the key is missing.
            yunKeTangBean.end_time = data.optLong("end_time");
            // Chapters keep server order. A missing array leaves the list empty.
            JSONArray array = data.optJSONArray("chapters");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    ChaptersBean bean = new ChaptersBean();
                    JSONObject object = array.optJSONObject(i);
                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    bean.nickname = object.optString("nickname");
                    bean.picurl = object.optString("picurl");
                    bean.wancheng = object.optString("wancheng");
                    yunKeTangBean.list.add(bean);
                }

            }

            return yunKeTangBean;
        } else {
            return null;
        }
    }

}
