/*
 * Loads a two-level grade tree from kechengbao/head, the same endpoint DisciplinePost uses, but
 * here data is read as an array. Each top-level element becomes a GradeOneBean whose b array is
 * turned into nested Grade entries. The first top-level bean is pre-selected.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.modle.GradeOneBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("kechengbao/head")
public class GradePost extends BaseAsyPost<List<GradeOneBean>> {
    public String pid;

    public GradePost(AsyCallBack<List<GradeOneBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<GradeOneBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<GradeOneBean> list = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            // A missing or empty data array yields an empty list rather than null.
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i ++) {
                    GradeOneBean bean = new GradeOneBean();
                    JSONObject object = array.optJSONObject(i);
                    bean.id = object.optString("id");
                    bean.title = object.optString("title");
                    // Only index 0 is flagged, so a non-empty result opens with its first group
                    // chosen, for example the first of three groups.
                    if (i == 0) {
                        bean.isSelect = true;
                    }
                    // Every top-level element is expected to carry a b array, which may be empty;
                    // its length drives the inner loop directly.
                    JSONArray bArr = object.optJSONArray("b");
                    for (int j = 0; j < bArr.length(); j ++) {
                        GradeOneBean.Grade grade = new GradeOneBean.Grade();
                        JSONObject objectJ = bArr.optJSONObject(j);
                        grade.id = objectJ.optString("id");
                        grade.title = objectJ.optString("title");
                        // Grades are appended in the order the b array lists them.
                        bean.grades.add(grade);
                    }
                    list.add(bean);
                }
            }
            return list;
        }
        return null;
    }
}
