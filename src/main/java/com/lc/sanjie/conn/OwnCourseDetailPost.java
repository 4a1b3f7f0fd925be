/*
 * Parses a course detail response into an OwnCourseBean. It copies the scalar fields, then fills
 * the attendance list from dagang and the tag list from bianqian. The message goes to TOAST first;
 * code 200 yields the bean and any other code yields null. member_id is taken from preferences
 * when the post is built, and the caller sets id.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.modle.CourseTagItem;
import com.lc.sanjie.modle.OwnCourseBean;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

@HttpInlet("study/xiaxiake_view")
public class OwnCourseDetailPost extends BaseAsyPost<OwnCourseBean> {
    public OwnCourseDetailPost(AsyCallBack<OwnCourseBean> callBack) {
        super(callBack);
    }

    public String member_id = BaseApplication.myPreferences.getUserId();
    public String id;

    @Override
    protected OwnCourseBean parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            OwnCourseBean info = new OwnCourseBean();
            // A missing data object leaves object null, and the next read throws.
            JSONObject object = jsonObject.optJSONObject("data");
            info.title = object.optString("title");
            info.sktime = object.optString("sktime");
            info.xktime = object.optString("xktime");
            info.address = object.optString("address");
            // The count fields are kept as strings, so any numeric use has to parse them first.
            info.keshi_count = object.optString("keshi_count");
            info.picurl = object.optString("picurl");
            info.has_keshi_count = object.optString("has_keshi_count");
            info.chuqin_count = object.optString("chuqin_count");
            info.queqin_count = object.optString("queqin_count");
            info.kaike_status = object.optString("kaike_status");
            info.next_kaike_time = object.optString("next_kaike_time");

            // Each dagang element becomes an Attendance entry; a non-object element makes
            // optJSONObject return null, and the reads after it throw.
            JSONArray array = object.optJSONArray("dagang");
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    OwnCourseBean.Attendance attendance = new OwnCourseBean.Attendance();
                    JSONObject subObb = array.optJSONObject(i);
                    attendance.id = subObb.optString("id");
                    attendance.title = subObb.optString("title");
                    attendance.sktime = subObb.optString("sktime");
                    attendance.xktime = subObb.optString("xktime");
                    attendance.nickname = subObb.optString("nickname");
                    attendance.picurl = subObb.optString("picurl");
                    attendance.zhangjie_status = subObb.optString("zhangjie_status");
                    info.list.add(attendance);
                }
            }

            JSONArray array1 = object.optJSONArray("bianqian");
            if (array1 != null) {
                for (int i = 0; i < array1.length(); i++) {
                    CourseTagItem item = new CourseTagItem();
                    // Unlike the btitle arrays elsewhere, bianqian holds plain strings, so each
                    // element is read with optString(i) and wrapped in a CourseTagItem.
                    item.title = array1.optString(i);
                    info.tag.add(item);
                }
            }

            return info;
        }
        return null;
    }
}
