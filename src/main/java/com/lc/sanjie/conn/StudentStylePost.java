/*
 * Parses the fengcai/index response into a list of StudentStyleBean, one per data entry in array
 * order. The server message goes into TOAST first; code 200 returns the list, and any other or
 * missing code returns null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.modle.StudentStyleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *学员风采接口
 */
@HttpInlet("fengcai/index")
public class StudentStylePost extends BaseAsyPost<List<StudentStyleBean>> {

    public StudentStylePost(AsyCallBack<List<StudentStyleBean>> back) {
        super(back);
    }

    @Override
    protected List<StudentStyleBean> parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200){
            List<StudentStyleBean> listInfo = new ArrayList<>();
            // On success, a missing data array still yields an empty, non-null list, so callers
            // can tell an empty result from a failed one.
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0;i < dataArray.length(); i++){
                    StudentStyleBean item = new StudentStyleBean();
                    JSONObject object = dataArray.optJSONObject(i);
                    item.id = object.optString("id");
                    item.title = object.optString("title");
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
