/*
 * Sends wancheng for the video id on behalf of the current user, whose id is read from preferences
 * at construction. On code 200 the server message is returned, otherwise null with the message
 * kept in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("study/video_finish")
public class VideoFinishPost extends BaseAsyPost<String> {

    public String id;
    public int wancheng;
    public String member_id = BaseApplication.myPreferences.getUserId();

    public VideoFinishPost(AsyCallBack<String> asyCallBack) {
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
