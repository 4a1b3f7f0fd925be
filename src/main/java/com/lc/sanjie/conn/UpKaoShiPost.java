/*
 * Submits exam answers: callers fill resttime, key and qid and pass list as a ready-built
 * JSONArray, while uid comes from preferences at construction. On code 200 the server message is
 * returned, otherwise null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("kaoshi/answer")
public class UpKaoShiPost extends BaseAsyPost<String> {

    public String uid = BaseApplication.myPreferences.getUserId();

    public long resttime;

    public JSONArray list;

    public int key;


    public String qid;

    public UpKaoShiPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        if (t.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }
}
