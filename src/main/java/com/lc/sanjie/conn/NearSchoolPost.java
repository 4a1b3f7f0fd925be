/*
 * Turns the school-list response into a list of SchoolBean objects, one per element of the
 * top-level data array. The message text is copied into TOAST before the code is checked, so it is
 * kept whether or not the call succeeded. Only code 200 yields a list; any other code yields null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.modle.SchoolBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("xiaoqu/index")
public class NearSchoolPost extends BaseAsyPost<List<SchoolBean>> {

    public NearSchoolPost(AsyCallBack<List<SchoolBean>> callBack) {
        super(callBack);
    }

    @Override
    protected List<SchoolBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            List<SchoolBean> list = new ArrayList<>();
            JSONArray array = jsonObject.optJSONArray("data");
            // With code 200 but no data array, an empty list comes back, not null, so callers can
            // tell an empty result from a failed code.
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    SchoolBean school = new SchoolBean();
                    JSONObject object = array.optJSONObject(i);
                    school.id = object.optString("id");
                    school.title = object.optString("title");
                    school.address = object.optString("address");
                    school.tel = object.optString("tel");
                    school.pname = object.optString("pname");
                    school.cname = object.optString("cname");
                    school.aname = object.optString("aname");
                    // optDouble gives NaN when the key is missing or not numeric, so jingdu and
                    // weidu need an isNaN check before use.
                    school.jingdu = object.optDouble("jingdu");
                    school.weidu = object.optDouble("weidu");
                    list.add(school);
                }


            }
            return list;
        }
        return null;
    }
}
