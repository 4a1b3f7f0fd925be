/*
 * Builds the campus filter list from xianxia/head. The list starts with a "全部校区" entry that has an
 * empty id, followed by one entry per campus in reply order. Which entry is marked selected
 * depends on the id field. Non-200 replies return null.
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
 * 校区列表接口post
 * */

@HttpInlet("xianxia/head")
public class XiaoQuPost extends BaseAsyPost<List<DisciplineBean>> {

    /**
     * 被选中的校区的id
     * */
    public String id="";

    public XiaoQuPost(AsyCallBack<List<DisciplineBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<DisciplineBean> parser(JSONObject jsonObject) throws Exception {

        TOAST = jsonObject.optString("message");

        if (jsonObject.optInt("code") == 200) {

            List<DisciplineBean> list = new ArrayList();

            DisciplineBean disciplineBean = new DisciplineBean();

            disciplineBean.title = "全部校区";

            disciplineBean.id = "";

            // An empty or null id selects the leading entry. Otherwise the campus whose id equals
            // it is selected; for example, id "3" marks only the campus with id "3".
            if (TextUtils.isEmpty(id)) {
                disciplineBean.isSelect = true;
            }

            list.add(disciplineBean);

            JSONArray array = jsonObject.optJSONArray("data");

            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.optJSONObject(i);
                    DisciplineBean school = new DisciplineBean();
                    school.id = object.optString("id");
                    school.title = object.optString("title");

                    // This calls equals on id, so id must be non-null whenever data holds entries.
                    // An empty id also matches any campus whose id is missing or empty, since
                    // optString returns "" for an absent key.
                    if (id.equals(object.optString("id"))) {
                        school.isSelect = true;
                    }

                    list.add(school);
                }
            }
            return list;
        }
        return null;
    }

}
