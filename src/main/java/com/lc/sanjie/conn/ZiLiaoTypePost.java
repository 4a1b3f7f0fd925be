/*
 * Builds the file-type filter list from zi_liao/type_list. The list starts with a "全部" entry that
 * has an empty id, then adds one entry per element of the data array in reply order. Non-200
 * replies return null, with the message in TOAST.
 */
package com.lc.sanjie.conn;

import android.text.TextUtils;

import com.lc.sanjie.modle.DisciplineBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 文库列表筛选的文库类型列表接口post
 *
 */
@HttpInlet("zi_liao/type_list")
public class ZiLiaoTypePost extends BaseAsyPost<List<DisciplineBean>> {
    /**
     * 为空时"全部"项为选中状态
     */
    public String id = "";

    public ZiLiaoTypePost(AsyCallBack<List<DisciplineBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<DisciplineBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<DisciplineBean> list = new ArrayList();
            DisciplineBean allBean = new DisciplineBean();
            allBean.title = "全部";
            allBean.id = "";
            // Only the leading entry can be marked selected here, and only when id is empty or
            // null.
            if (TextUtils.isEmpty(id)) {
                allBean.isSelect = true;
            }
            list.add(allBean);
            JSONArray jsonArray = jsonObject.optJSONArray("data");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    DisciplineBean typeBean = new DisciplineBean();
                    JSONObject object = jsonArray.optJSONObject(i);
                    // file_type serves as both id and title, so a chosen entry's id is the type
                    // text itself. No type entry is marked selected in this method.
                    typeBean.id = object.optString("file_type");
                    typeBean.title = object.optString("file_type");
                    list.add(typeBean);
                }
            }
            return list;
        }
        return null;
    }
}
