/*
 * Submits a single sign-up for the activity in id and hands back the server message only when the
 * reply code is 200.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//单独报名
@HttpInlet("zhaosheng/insert")
public class ActInsertPost extends BaseAsyPost<String> {
    public String uid = BaseApplication.myPreferences.getUserId();

    public String id;

    public ActInsertPost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            // The message itself is the result; any other code gives null while TOAST still holds
            // the text.
            return TOAST;
        }
        return null;
    }
}
