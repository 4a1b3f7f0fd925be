/*
 * Fetches subject categories for a parent pid from kechengbao/head and builds a selectable list
 * for display. The first entry is always a synthetic item titled 全部课程 with an empty id, followed
 * by one entry per element of data.c. Entries whose id equals the id field are flagged as
 * selected.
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

@HttpInlet("kechengbao/head")
public class DisciplinePost extends BaseAsyPost<List<DisciplineBean>> {
    /**
     * Both fields start as empty strings rather than null, so the id comparisons below have a
     * value to work with.
     */
    public String pid = "";
    public String id = "";

    public DisciplinePost(AsyCallBack<List<DisciplineBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<DisciplineBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<DisciplineBean> list = new ArrayList<>();
            DisciplineBean bean = new DisciplineBean();
            bean.title = "全部课程";
            bean.id = "";
            // When no id is set, the synthetic first item is the one that comes back marked as
            // selected.
            if (TextUtils.isEmpty(id)) {
                bean.isSelect = true;
            }
            list.add(bean);
            // The categories are read from the c array inside the data object, not from data
            // directly.
            JSONArray cJA = jsonObject.optJSONObject("data").optJSONArray("c");
            if (cJA != null && cJA.length() > 0) {
                for (int i = 0; i < cJA.length(); i ++) {
                    DisciplineBean beanI = new DisciplineBean();
                    JSONObject object = cJA.optJSONObject(i);
                    beanI.id = object.optString("id");
                    beanI.title = object.optString("title");
                    // The comparison uses the server's id string, so for example id "7" selects
                    // only the element whose id is "7".
                    if (id.equals(object.optString("id"))) {
                        beanI.isSelect = true;
                    }

                    list.add(beanI);
                }
            }
            return list;
        }
        return null;
    }
}
