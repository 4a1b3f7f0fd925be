/*
 * Parses the study/kebiao response into an Info holding one ScheduleBean per data entry and the
 * ymd strings from course_time, both in array order. member_id is filled from the stored user id
 * when the object is built, and time is a public field left for the caller to set. parser writes
 * the server message into TOAST before checking the code, so the message is kept even when the
 * call fails; only code 200 yields an Info, and any other or missing code yields null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.ScheduleBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 学员课表接口
 */
@HttpInlet("study/kebiao")
public class ScheduleListPost extends BaseAsyPost<ScheduleListPost.Info> {

    /**
     * Read once when the object is constructed, so a user id that changes after this object exists
     * is not picked up by it.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();
    public String time; //选择的时间

    public ScheduleListPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info listInfo = new Info();

            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray != null) {
                for (int i = 0; i < dataArray.length(); i++) {
                    ScheduleBean item = new ScheduleBean();
                    JSONObject object = dataArray.optJSONObject(i);
                    item.id = object.optString("id");
                    item.sktime = object.optString("sktime");
                    item.xktime = object.optString("xktime");
                    item.nickname = object.optString("nickname");
                    item.picurl = object.optString("picurl");
                    item.dijici = object.optString("dijici");
                    item.shengyujici = object.optString("shengyujici");
                    item.status = object.optString("status");
                    item.h = object.optString("h");
                    item.parent_title = object.optString("parent_title");
                    item.parent_address = object.optString("parent_address");

                    listInfo.list.add(item);
                }
            }

            // Each course_time entry adds only its ymd string; an entry without ymd adds an empty
            // string, so course_time keeps one slot per entry.
            JSONArray time_array = jsonObject.optJSONArray("course_time");
            if (time_array != null) {
                for (int i = 0; i < time_array.length(); i++) {
                    JSONObject obj = time_array.optJSONObject(i);
                    listInfo.course_time.add(obj.optString("ymd"));
                }
            }

            return listInfo;
        }

        return null;
    }

    public static class Info {
        public List<ScheduleBean> list = new ArrayList<>();
        public List<String> course_time = new ArrayList<>(); // 学员日程 有课的时间
    }
}
