/*
 * Parses the profile response into an Info holding headimgurl, nickname, sign_time, school, nianji
 * and sex from the data object. uid is read from preferences at construction. Code 200 returns an
 * Info and other codes return null, with the message kept in TOAST either way.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("message/index")
public class PersonInfoPost extends BaseAsyPost<PersonInfoPost.Info>{
    public PersonInfoPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    public String uid = BaseApplication.myPreferences.getUserId();
    public static class Info{
        public String headimgurl;
        public String nickname;
        public String sign_time;//个性签名
        public String school;//学校
        public String nianji;//年级
        public int sex;
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if(jsonObject.optInt("code") == 200){
            Info info = new Info();
            JSONObject obj = jsonObject.optJSONObject("data");
            info.headimgurl = obj.optString("headimgurl");
            info.nickname = obj.optString("nickname");
            info.sign_time = obj.optString("sign_time");
            info.school = obj.optString("school");
            info.nianji = obj.optString("nianji");
            // sex uses optInt, so a missing value reads as 0, and parser cannot tell that apart
            // from a real 0.
            info.sex = obj.optInt("sex");
            return info;
        }
        return null;
    }

}
