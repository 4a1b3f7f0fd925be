/*
 * Parses one page of the library list from zi_liao/index into Info. current_page and last_page
 * come from the data object, and each element of its nested data array becomes a ZiLiaoBean in
 * reply order. Items carry the same fields as the detail reply except is_buy. Non-200 replies give
 * null, with the message in TOAST.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.modle.ZiLiaoBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文库列表接口post
 *
 */
@HttpInlet("zi_liao/index")
public class ZiLiaoListPost extends BaseAsyPost<ZiLiaoListPost.Info> {

    /**
     * 类型id
     */
    public String typeid;

    public String gengduo;

    public String pid;

    /**
     * 搜索内容
     */
    public String title;

    /**
     * 资料类型
     */
    public String file_type;

    /**
     * A plain int page number that defaults to 0 until it is set.
     */
    public int page;

    /**
     * One page of results, with the list kept in server order and both page numbers taken from the
     * reply as sent.
     */
    public static class Info {
        public List<ZiLiaoBean> list = new ArrayList();
        public int current_page;
        public int last_page;
    }

    public ZiLiaoListPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject object = jsonObject.optJSONObject("data");
            // Both page numbers use optInt, so missing values become 0. The page count is read
            // from the key "lastpage" rather than computed from a total, as WrongListPost does.
            info.current_page = object.optInt("current_page");
            info.last_page = object.optInt("lastpage");
            // The item array is nested under data.data; if it is absent, the list stays empty but
            // an Info is still returned.
            JSONArray jsonArray = object.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ZiLiaoBean ziLiaoBean = new ZiLiaoBean();
                    // Each element must be an object; a non-object entry makes optJSONObject
                    // return null, and the next read throws.
                    JSONObject object1 = jsonArray.optJSONObject(i);
                    ziLiaoBean.id = object1.optString("id");
                    ziLiaoBean.title = object1.optString("title");
                    ziLiaoBean.typeid = object1.optString("typeid");
                    ziLiaoBean.markprice = object1.optString("markprice");
                    ziLiaoBean.shikan = object1.optInt("shikan");
                    ziLiaoBean.sfile = object1.optString("sfile");
                    ziLiaoBean.file = object1.optString("file");
                    ziLiaoBean.file_type = object1.optString("file_type");
                    ziLiaoBean.num = object1.optString("num");
                    ziLiaoBean.intro = object1.optString("intro");
                    ziLiaoBean.create_time = object1.optLong("create_time");
                    ziLiaoBean.update_time = object1.optLong("update_time");
                    ziLiaoBean.upload_time = object1.optLong("upload_time");
                    info.list.add(ziLiaoBean);
                }
            }
            return info;
        }
        return null;
    }
}
