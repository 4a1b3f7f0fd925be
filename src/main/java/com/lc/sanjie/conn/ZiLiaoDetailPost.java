/*
 * Parses the library detail reply from zi_liao/view into one ZiLiaoBean. It copies identifiers,
 * price, file fields, intro text, three timestamps and the is_buy flag from the data object.
 * Replies with a code other than 200 give null, while TOAST keeps the server message.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.ScheduleBean;
import com.lc.sanjie.modle.ZiLiaoBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 文库详情post
 *
 */
@HttpInlet("zi_liao/view")
public class ZiLiaoDetailPost extends BaseAsyPost<ZiLiaoBean> {

    public static class Info {
        public List<ScheduleBean> list = new ArrayList();
    }

    /**
     * 文库id
     */
    public String id;

    /**
     * 用户id
     */
    public String member_id = BaseApplication.myPreferences.getUserId();

    public ZiLiaoDetailPost(AsyCallBack<ZiLiaoBean> callBack) {
        super(callBack);
    }

    @Override
    protected ZiLiaoBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            ZiLiaoBean ziLiaoBean = new ZiLiaoBean();
            // A 200 reply must include a data object; without it, the first field read throws a
            // NullPointerException.
            JSONObject object = jsonObject.optJSONObject("data");
            ziLiaoBean.id = object.optString("id");
            ziLiaoBean.title = object.optString("title");
            ziLiaoBean.typeid = object.optString("typeid");
            ziLiaoBean.markprice = object.optString("markprice");
            // shikan is read with optInt, so an absent or non-numeric value becomes 0.
            ziLiaoBean.shikan = object.optInt("shikan");
            ziLiaoBean.sfile = object.optString("sfile");
            ziLiaoBean.file = object.optString("file");
            ziLiaoBean.file_type = object.optString("file_type");
            ziLiaoBean.num = object.optString("num");
            ziLiaoBean.intro = object.optString("intro");
            // The three times use optLong and become 0 when absent; their unit is whatever the
            // server sends.
            ziLiaoBean.create_time = object.optLong("create_time");
            ziLiaoBean.update_time = object.optLong("update_time");
            ziLiaoBean.upload_time = object.optLong("upload_time");
            // is_buy is read only in this detail parser; the list parser leaves it at its default.
            ziLiaoBean.is_buy = object.optInt("is_buy");
            return ziLiaoBean;
        }
        return null;
    }
}
