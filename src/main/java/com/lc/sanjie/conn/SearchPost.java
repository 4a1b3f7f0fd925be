/*
 * Parses the index/index2 response into one flat list of CourseItem that merges four groups in a
 * fixed order: data.yun, data.xianxia, data.tiyan.yun, then data.tiyan.xian. Each item is tagged
 * through type with COURSE_CLOUDS, COURSE_OFFLINE or COURSE_TASTE. The two tiyan groups share
 * COURSE_TASTE and are split by test_type, 1 for tiyan.yun and 0 for tiyan.xian, so every item's
 * group can still be told after merging. The server message goes into TOAST before the code check,
 * and any code other than 200 yields null.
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
 * 搜索接口
 */

@HttpInlet("index/index2")
public class SearchPost extends BaseAsyPost<SearchPost.Info> {

    /**
     * Public field for the caller to set; parser does not read it.
     */
    public String title;

    public SearchPost(AsyCallBack<Info> back) {
        super(back);
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // Set before the code check so the message is available whether the call succeeds or not.
        TOAST = jsonObject.optString("message");
        // A missing code reads as 0 through optInt, so it falls through to the null return just as
        // an error code does.
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // With no data object the result is still a non-null Info with an empty list; for
            // example {"code":200} gives an empty list rather than null.
            if (data != null) {
                //云课
                JSONArray yunArray = data.optJSONArray("yun");
                // Each absent group is skipped on its own; the groups that are present still fill
                // the list in the same order.
                if (yunArray != null) {
                    // Items are appended in array order, so two yun entries occupy list positions
                    // 0 and 1, ahead of every other group.
                    for (int i = 0; i < yunArray.length(); i++) {
                        // Each entry is copied field by field; keys absent from it come out as
                        // empty strings through optString.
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
                        yunItem.xiaoqu = yunObj.optString("xiaoqu");
                        yunItem.sktime = yunObj.optString("sktime");
                        yunItem.xktime = yunObj.optString("xktime");

                        // Cloud items take no keci. Tags come next, one CourseTagItem per btitle
                        // entry holding only its title.
                        JSONArray btitleArray = yunObj.optJSONArray("btitle");
                        if (btitleArray != null) {
                            for (int j = 0; j < btitleArray.length(); j++) {
                                JSONObject tObj = btitleArray.optJSONObject(j);
                                CourseTagItem tag = new CourseTagItem();
                                tag.title = tObj.optString("title");
                                yunItem.btitle.add(tag);
                            }
                        }

                        // One TeacherItem per nickname entry, kept in the array's order.
                        JSONArray nicknameArray = yunObj.optJSONArray("nickname");
                        if (nicknameArray != null) {
                            for (int j = 0; j < nicknameArray.length(); j++) {
                                JSONObject nObj = nicknameArray.optJSONObject(j);
                                // Top-level yun teachers are the only ones in this parser that
                                // also carry picurl; every other group reads nickname alone.
                                TeacherItem teacher = new TeacherItem();
                                teacher.nickname = nObj.optString("nickname");
                                teacher.picurl = nObj.optString("picurl");
                                yunItem.nickname.add(teacher);
                            }
                        }

                        info.list.add(yunItem);
                    }
                }

                //线下课
                JSONArray xianArray = data.optJSONArray("xianxia");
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
                        xianItem.sktime = xianObj.optString("sktime");
                        xianItem.xktime = xianObj.optString("xktime");
                        // keci is read for xianxia and tiyan.xian items only.
                        xianItem.keci = xianObj.optString("keci");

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
                            // Offline teachers carry only their nickname.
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

                //试听课
                JSONObject tiyanObj = data.optJSONObject("tiyan");
                if (tiyanObj != null) {
                    //试听云课
                    JSONArray shiYunArray = tiyanObj.optJSONArray("yun");
                    if (shiYunArray != null) {
                        for (int m = 0; m < shiYunArray.length(); m++) {
                            JSONObject tiyanYunObj = shiYunArray.optJSONObject(m);
                            CourseItem shiYunItem = new CourseItem();
                            // Both trial groups share COURSE_TASTE, so test_type is what separates
                            // them: 1 marks an item from tiyan.yun.
                            shiYunItem.type = GlobalConstant.COURSE_TASTE;
                            shiYunItem.test_type = 1;
                            shiYunItem.id = tiyanYunObj.optString("id");
                            shiYunItem.title = tiyanYunObj.optString("title");
                            shiYunItem.saleprice = tiyanYunObj.optString("saleprice");
                            shiYunItem.marketprice = tiyanYunObj.optString("marketprice");
                            shiYunItem.bnum = tiyanYunObj.optString("bnum");
                            shiYunItem.spnum = tiyanYunObj.optString("spnum");
                            shiYunItem.shichang = tiyanYunObj.optString("shichang");
                            shiYunItem.xiaoqu = tiyanYunObj.optString("xiaoqu");
                            shiYunItem.sktime = tiyanYunObj.optString("sktime");
                            shiYunItem.xktime = tiyanYunObj.optString("xktime");

                            // Tags and teachers for trial cloud items are read as for regular yun
                            // items, except that teachers get no picurl.
                            JSONArray tiyanYunBTArray = tiyanYunObj.optJSONArray("btitle");
                            if (tiyanYunBTArray != null) {
                                for (int j = 0; j < tiyanYunBTArray.length(); j++) {
                                    JSONObject tObj = tiyanYunBTArray.optJSONObject(j);
                                    CourseTagItem tag = new CourseTagItem();
                                    tag.title = tObj.optString("title");
                                    shiYunItem.btitle.add(tag);
                                }
                            }

                            JSONArray tiyanYunNickNameArray = tiyanYunObj.optJSONArray("nickname");
                            if (tiyanYunNickNameArray != null) {
                                for (int j = 0; j < tiyanYunNickNameArray.length(); j++) {
                                    JSONObject nObj = tiyanYunNickNameArray.optJSONObject(j);
                                    TeacherItem teacher = new TeacherItem();
                                    teacher.nickname = nObj.optString("nickname");
                                    shiYunItem.nickname.add(teacher);
                                }
                            }

                            info.list.add(shiYunItem);
                        }
                    }

                    //试听线下课
                    JSONArray shiXianArray = tiyanObj.optJSONArray("xian");

                    if (shiXianArray != null) {
                        for (int k = 0; k < shiXianArray.length(); k++) {
                            JSONObject shiXianObj = shiXianArray.optJSONObject(k);
                            CourseItem shiXianItem = new CourseItem();
                            shiXianItem.type = GlobalConstant.COURSE_TASTE;
                            // test_type 0 marks an item from tiyan.xian; the non-trial groups
                            // never set test_type.
                            shiXianItem.test_type = 0;
                            shiXianItem.id = shiXianObj.optString("id");
                            shiXianItem.title = shiXianObj.optString("title");
                            shiXianItem.saleprice = shiXianObj.optString("saleprice");
                            shiXianItem.marketprice = shiXianObj.optString("marketprice");
                            shiXianItem.bnum = shiXianObj.optString("bnum");
                            shiXianItem.spnum = shiXianObj.optString("spnum");
                            shiXianItem.shichang = shiXianObj.optString("shichang");
                            shiXianItem.xiaoqu = shiXianObj.optString("xiaoqu");
                            shiXianItem.sktime = shiXianObj.optString("sktime");
                            shiXianItem.xktime = shiXianObj.optString("xktime");
                            shiXianItem.keci = shiXianObj.optString("keci");

                            JSONArray btitleArray = shiXianObj.optJSONArray("btitle");
                            if (btitleArray != null) {
                                for (int j = 0; j < btitleArray.length(); j++) {
                                    JSONObject tObj = btitleArray.optJSONObject(j);
                                    CourseTagItem tag = new CourseTagItem();
                                    tag.title = tObj.optString("title");
                                    shiXianItem.btitle.add(tag);
                                }
                            }

                            // Teacher entries here give only a nickname, as in the regular offline
                            // group.
                            JSONArray tiyanXianNickNameArray = shiXianObj.optJSONArray("nickname");
                            if (tiyanXianNickNameArray != null) {
                                for (int j = 0; j < tiyanXianNickNameArray.length(); j++) {
                                    JSONObject tObj = tiyanXianNickNameArray.optJSONObject(j);
                                    TeacherItem teacher = new TeacherItem();
                                    teacher.nickname = tObj.optString("nickname");
                                    shiXianItem.nickname.add(teacher);
                                }
                            }


                            // Trial offline items close the list. For example, 2 yun, 3 xianxia, 1
                            // tiyan.yun and 1 tiyan.xian give seven items, and the last two are
                            // both COURSE_TASTE, with test_type 1 and then 0.
                            info.list.add(shiXianItem);
                        }
                    }
                }
            }

            // Returned for every code 200 response, even when every group was absent.
            return info;
        }
        return null;
    }

    public static class Info {
        /**
         * A single list holds all groups; type and test_type on each item are the only record of
         * which group it came from.
         */
        public List<CourseItem> list = new ArrayList<>();


    }
}
