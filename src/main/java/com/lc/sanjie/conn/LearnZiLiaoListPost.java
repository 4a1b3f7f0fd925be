/*
 * Fetches the stored member's study materials from "study/ziliao" and maps each element of the
 * "data" array to a ZiLiaoBean. On code 200 parser returns an Info whose list may be empty; any
 * other code returns null after the message is stored in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.ZiLiaoBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("study/ziliao")
public class LearnZiLiaoListPost extends BaseAsyPost<LearnZiLiaoListPost.Info> {

    /**
     * Taken from preferences when the post object is constructed.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();

    public LearnZiLiaoListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONArray array = jsonObject.optJSONArray("data");
            if (null != array) {
                for (int i = 0; i < array.length(); i++) {
                    ZiLiaoBean ziLiaoBean = new ZiLiaoBean();
                    JSONObject object = array.optJSONObject(i);
                    ziLiaoBean.id = object.optString("id");
                    ziLiaoBean.title = object.optString("title");
                    ziLiaoBean.typeid = object.optString("typeid");
                    // shikan is read as an int, so a missing key gives 0.
                    ziLiaoBean.shikan = object.optInt("shikan");
                    ziLiaoBean.sfile = object.optString("sfile");
                    ziLiaoBean.file = object.optString("file");
                    ziLiaoBean.file_type = object.optString("file_type");
                    ziLiaoBean.num = object.optString("num");
                    ziLiaoBean.intro = object.optString("intro");
                    // The three times are read with optLong as they come, without scaling, and
                    // each is 0 when its key is missing.
                    ziLiaoBean.create_time = object.optLong("create_time");
                    ziLiaoBean.update_time = object.optLong("update_time");
                    ziLiaoBean.upload_time = object.optLong("upload_time");
                    info.list.add(ziLiaoBean);
                }
            }
            // Also returned when "data" is missing or is not an array, in which case the list is
            // empty.
            return info;
        } else {
            return null;
        }
    }

    public static class Info {
        public List<ZiLiaoBean> list = new ArrayList<>();
    }

}
