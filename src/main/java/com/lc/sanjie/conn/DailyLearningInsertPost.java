/*
 * Sends an add request to xuexi/insert with id, title, typeid and the stored user id, and passes
 * only the server's message text back to the callback.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//日常学习搜索添加
@HttpInlet("xuexi/insert")
public class DailyLearningInsertPost extends BaseAsyPost<String> {

    public String uid = BaseApplication.myPreferences.getUserId();

    public String id;
    public String title;
    public int typeid;


    public DailyLearningInsertPost(AsyCallBack<String> callBack) {
        super(callBack);

    }

    @Override
    protected String parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // Codes 200 and 300 are both treated as handled and return the message; any other code
        // returns null, with the message still left in TOAST.
        if (jsonObject.optInt("code") == 200 || jsonObject.optInt("code") == 300){
            return TOAST;
        }
        return null;
    }
}
