/*
 * Queries the invitation state through the "my/yaoqing_select" inlet for the user id stored in
 * preferences. Both code 200 and code 300 give an Info that holds the "data" string and the code
 * itself, so the caller can tell the two apart. Any other code gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("my/yaoqing_select")
public class InviteInfoPost extends BaseAsyPost<InviteInfoPost.Info> {

    /**
     * Read from preferences when the post object is constructed, so a user id changed afterwards
     * is not picked up by this instance.
     */
    public String uid = BaseApplication.myPreferences.getUserId();

    public InviteInfoPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // Both codes are accepted and returned. Code tells the caller which case applies.
        if (jsonObject.optInt("code") == 200 || jsonObject.optInt("code") == 300) {
            Info info = new Info();
            info.data = jsonObject.optString("data");
            info.code = jsonObject.optInt("code");
            return info;
        } else {
            return null;
        }

    }

    public static class Info {
        public String data;
        public int code;
    }

}
