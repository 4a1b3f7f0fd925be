/*
 * Reads a countdown for qid from countdown/select. Codes 200, 300 and 400 all produce an Info
 * carrying that code plus the integer in data, so the caller branches on info.code. Any other code
 * gives null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//获取倒计时
@HttpInlet("countdown/select")
public class GetTimeTestPost extends BaseAsyPost<GetTimeTestPost.Info> {

    public String uid = BaseApplication.myPreferences.getUserId();
    public String qid;

    public GetTimeTestPost(AsyCallBack<Info> callBack) {
        super(callBack);

    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200 || jsonObject.optInt("code") == 300 || jsonObject.optInt("code") == 400) {
            Info info = new Info();
            // The code is copied into Info because three different outcomes share this success
            // path.
            info.code = jsonObject.optInt("code");
            // data is read as an int and is 0 when absent.
            info.time = jsonObject.optInt("data");
            return info;
        }
        return null;
    }

    public static class Info {
        public int code;
        public int time = 0;

    }
}
