/*
 * Parses the fengcai/teacher response into a list of TeacherStyleBean, one per data entry in array
 * order, each holding id, nickname, intro and picurl. TOAST receives the server message first;
 * code 200 returns the list, and any other or missing code returns null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.modle.TeacherStyleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 老师风采接口
 */
@HttpInlet("fengcai/teacher")
public class TeacherStylePost extends BaseAsyPost<List<TeacherStyleBean>> {

    public TeacherStylePost(AsyCallBack<List<TeacherStyleBean>> back) {
        super(back);
    }

    @Override
    protected List<TeacherStyleBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200){
            List<TeacherStyleBean> listInfo = new ArrayList<>();
            JSONArray data_array = jsonObject.optJSONArray("data");

            // On success with no data array the list stays empty rather than null, so a null
            // result means only a failed code.
            if (data_array != null) {
                for (int i = 0; i < data_array.length(); i++) {
                    TeacherStyleBean item = new TeacherStyleBean();
                    JSONObject object = data_array.optJSONObject(i);
                    item.id = object.optString("id");
                    item.nickname = object.optString("nickname");
                    item.intro = object.optString("intro");
                    item.picurl = object.optString("picurl");

                    listInfo.add(item);
                }
            }
            return listInfo;
        }


        return null;
    }
}
