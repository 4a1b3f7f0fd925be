/*
 * Uploads file_data as a form and returns the reply's img string, or null on failure.
 */
package com.lc.sanjie.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

@HttpInlet("my/upload")
public class UpPicPost extends BaseAsyPostForm<String> {

    public File file_data;

    public UpPicPost(AsyCallBack<String> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected String parser(JSONObject t) throws Exception {
        TOAST = t.optString("message");
        // This endpoint signals success with code 0, not the 200 the other calls check; any other
        // code returns null.
        if (t.optInt("code") == 0) {
            return t.optString("img");
        }
        return null;
    }

}
