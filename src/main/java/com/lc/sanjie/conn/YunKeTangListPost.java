/*
 * Fetches the list at study/yunketang and wraps each entry of the data array, in order, as a
 * YunKeTangBean inside Info. No paging fields are read. Code 200 yields an Info, whose list is
 * empty if data is absent; any other code yields null, with TOAST holding the message.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.YunKeTangBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 云课堂列表接口post
 */
@HttpInlet("study/yunketang")
public class YunKeTangListPost extends BaseAsyPost<YunKeTangListPost.Info> {

    public static class Info {
        public List<YunKeTangBean> list = new ArrayList();
    }

    /**
     * 用户id
     */
    public String member_id = BaseApplication.myPreferences.getUserId();

    public YunKeTangListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();

            JSONArray array = jsonObject.optJSONArray("data");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    YunKeTangBean ketangBean = new YunKeTangBean();
                    // Each array element must be an object, or the following reads throw a
                    // NullPointerException.
                    JSONObject object = array.optJSONObject(i);
                    ketangBean.id = object.optString("id");
                    ketangBean.title = object.optString("title");
                    // keshi_count and has_look are kept as the strings the server sent; nothing is
                    // parsed as a number here.
                    ketangBean.keshi_count = object.optString("keshi_count");
                    ketangBean.has_look = object.optString("has_look");
                    info.list.add(ketangBean);
                }
            }
            return info;
        }
        return null;
    }
}
