/*
 * Loads the stored user's profile page from "center/index" into one flat Info. "info", "team" and
 * "url" come from "data", and the five profile fields come from its nested "user" object. Any code
 * other than 200 gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("center/index")
public class MyDetailPost extends BaseAsyPost<MyDetailPost.Info> {

    public String uid = BaseApplication.myPreferences.getUserId();

    public MyDetailPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // "data" is read with no null check, so a 200 response is expected to include it.
            info.info = data.optString("info");
            JSONObject user = data.optJSONObject("user");
            // If "user" is absent, these five fields stay null. This differs from the optString
            // default that the other fields receive.
            if (null != user) {
                info.yaoqing = user.optString("yaoqing");
                info.headimgurl = user.optString("headimgurl");
                info.nickname = user.optString("nickname");
                info.integral = user.optString("integral");
                info.balance = user.optString("balance");
            }
            info.team = data.optString("team");

            info.url = data.optString("url");
            return info;
        } else {
            return null;
        }

    }

    /**
     * A flat holder, so callers read each field directly without unwrapping nested objects.
     */
    public static class Info {
        public String info;
        public String yaoqing;
        public String headimgurl;
        public String nickname;
        public String integral;
        public String balance;
        public String team;
        public String url;
    }

}
