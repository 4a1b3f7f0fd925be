/*
 * Parses the fengcai/teacher_show response into an Info with id, nickname, intro and picurl from
 * data, plus one list of courses. parser stores the server message in TOAST and returns null
 * unless code is 200. It then appends every data.yun entry as a COURSE_CLOUDS item, followed by
 * every data.xianxia entry as a COURSE_OFFLINE item, each with its btitle tags and teacher
 * nicknames. id is a public field left for the caller to set.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.modle.CourseItem;
import com.lc.sanjie.modle.CourseTagItem;
import com.lc.sanjie.modle.TeacherItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 老师风采详情接口
 */
@HttpInlet("fengcai/teacher_show")
public class TeacherDetailPost extends BaseAsyPost<TeacherDetailPost.Info> {

    public String id;

    public TeacherDetailPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        // A missing code reads as 0 through optInt and returns null; TOAST has already been set
        // either way.
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // Without data, the Info still comes back with null string fields and an empty list;
            // for example {"code":200} returns such an Info.
            if (data != null) {
                info.id = data.optString("id");
                info.nickname = data.optString("nickname");
                info.intro = data.optString("intro");
                info.picurl = data.optString("picurl");

                //老师所讲线上课程(云课)
                JSONArray yunArray = data.optJSONArray("yun");
                // A missing yun array just skips the cloud courses; xianxia is still read.
                if (yunArray != null) {
                    // Cloud items come first, so with three yun entries positions 0 to 2 hold
                    // cloud courses and xianxia items start at 3.
                    for (int i = 0; i < yunArray.length(); i++) {
                        JSONObject yunObj = yunArray.optJSONObject(i);
                        CourseItem yunItem = new CourseItem();
                        yunItem.type = GlobalConstant.COURSE_CLOUDS;
                        yunItem.id = yunObj.optString("id");
                        yunItem.title = yunObj.optString("title");
                        yunItem.saleprice = yunObj.optString("saleprice");
                        yunItem.marketprice = yunObj.optString("marketprice");
                        yunItem.bnum = yunObj.optString("bnum");
                        yunItem.spnum = yunObj.optString("spnum");
                        yunItem.shichang = yunObj.optString("shichang");

                        // Cloud items read only id, title, saleprice, marketprice, bnum, spnum and
                        // shichang; xiaoqu, keci, sktime and xktime are not set here, unlike the
                        // offline items below.
                        JSONArray btitleArray = yunObj.optJSONArray("btitle");
                        if (btitleArray != null) {
                            for (int j = 0; j < btitleArray.length(); j++) {
                                JSONObject tObj = btitleArray.optJSONObject(j);
                                CourseTagItem tag = new CourseTagItem();
                                tag.title = tObj.optString("title");
                                yunItem.btitle.add(tag);
                            }
                        }

                        // Teachers on a course keep only their nickname, in the array's order.
                        JSONArray nicknameArray = yunObj.optJSONArray("nickname");
                        if (nicknameArray != null) {
                            for (int j = 0; j < nicknameArray.length(); j++) {
                                JSONObject nObj = nicknameArray.optJSONObject(j);
                                TeacherItem teacher = new TeacherItem();
                                teacher.nickname = nObj.optString("nickname");
                                yunItem.nickname.add(teacher);
                            }
                        }

                        // Each item goes into the list once its tags and teachers are filled.
                        info.list.add(yunItem);
                    }
                }

                //老师所讲线下课程
                JSONArray xianArray = data.optJSONArray("xianxia");
                // Offline items are appended after all cloud items, tagged COURSE_OFFLINE, and
                // also carry xiaoqu, keci, sktime and xktime.
                if (xianArray != null) {
                    for (int i = 0; i < xianArray.length(); i++) {
                        JSONObject xianObj = xianArray.optJSONObject(i);
                        CourseItem xianItem = new CourseItem();
                        xianItem.type = GlobalConstant.COURSE_OFFLINE;
                        xianItem.id = xianObj.optString("id");
                        xianItem.title = xianObj.optString("title");
                        xianItem.saleprice = xianObj.optString("saleprice");
                        xianItem.marketprice = xianObj.optString("marketprice");
                        xianItem.bnum = xianObj.optString("bnum");
                        xianItem.spnum = xianObj.optString("spnum");
                        xianItem.shichang = xianObj.optString("shichang");
                        xianItem.xiaoqu = xianObj.optString("xiaoqu");
                        xianItem.keci = xianObj.optString("keci");
                        xianItem.sktime = xianObj.optString("sktime");
                        xianItem.xktime = xianObj.optString("xktime");

                        // Tags are handled as in the cloud group: one CourseTagItem holding only a
                        // title per btitle entry.
                        JSONArray btitleArray = xianObj.optJSONArray("btitle");
                        if (btitleArray != null) {
                            for (int j = 0; j < btitleArray.length(); j++) {
                                JSONObject tObj = btitleArray.optJSONObject(j);
                                CourseTagItem tag = new CourseTagItem();
                                tag.title = tObj.optString("title");
                                xianItem.btitle.add(tag);
                            }
                        }

                        JSONArray nicknameArray = xianObj.optJSONArray("nickname");
                        if (nicknameArray != null) {
                            for (int j = 0; j < nicknameArray.length(); j++) {
                                JSONObject nObj = nicknameArray.optJSONObject(j);
                                TeacherItem teacher = new TeacherItem();
                                teacher.nickname = nObj.optString("nickname");
                                xianItem.nickname.add(teacher);
                            }
                        }

                        info.list.add(xianItem);
                    }
                }

            }

            // Returned for any code 200 response, even one with neither course group, which gives
            // an empty list.
            return info;
        }

        return null;
    }

    public static class Info {
        public String id;
        public String nickname;
        public String intro;
        public String picurl;

        /**
         * Holds both groups in one list; only each item's type tells them apart.
         */
        public List<CourseItem> list = new ArrayList<>();

    }
}
