/*
 * Posts feedback made of tel, content and any picture files in picarr to fankui/create through the
 * form-based base class. It returns the server message on code 200 and null otherwise.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("fankui/create")
public class FeedBackPost extends BaseAsyPostForm<String> {
    public String uid = BaseApplication.myPreferences.getUserId();
    public String tel;
    public String content;
    /**
     * Starts as an empty list so callers can add files directly without creating it.
     */
    public List<File> picarr = new ArrayList<File>();

    public FeedBackPost(AsyCallBack<String> callBack) {
        super(callBack);
    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }

    @Override
    protected String fieldKey(String field, int i) {
        return field + "[" + i + "]";
    }
}
