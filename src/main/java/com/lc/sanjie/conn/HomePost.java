/*
 * Requests the home screen and turns its JSON into one Info that holds three parts: banner images,
 * recruitment images and course sections. parser keeps the server message in TOAST and builds an
 * Info only when code is 200; any other code gives null. Course sections are appended to
 * homeClassItem.list in a fixed order: online ("yun"), then offline ("xianxia"), then trial
 * ("tiyan"). A section is added only when its key is present in the response. So the position of a
 * section in the list depends on which keys came back, not on its type.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.GlobalConstant;
import com.lc.sanjie.modle.BannerItem;
import com.lc.sanjie.modle.CourseItem;
import com.lc.sanjie.modle.CourseTagItem;
import com.lc.sanjie.modle.CourseTitleItem;
import com.lc.sanjie.modle.HomeActivitiesItem;
import com.lc.sanjie.modle.HomeClassItem;
import com.lc.sanjie.modle.HomeTopItem;
import com.lc.sanjie.modle.TeacherItem;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts to the "index/index" inlet and delivers a HomePost.Info to the callback. Code that reads
 * the result should use each section's type to find it, not its position in the list.
 */
@HttpInlet("index/index")
public class HomePost extends BaseAsyPost<HomePost.Info> {

    public HomePost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * Reads the response in one pass, section by section, and fills the holders that Info creates.
     * Only the success branch returns an object.
     */
    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        // TOAST is set before the code is checked, so the server message is kept on failure as
        // well as on success.
        TOAST = jsonObject.optString("message");
        // Only 200 counts as success here. Any other code, including 300, makes parser return null
        // (see the else branch).
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            JSONObject data = jsonObject.optJSONObject("data");
            // If "data" is absent, parser still returns an Info, but its three holders stay as
            // newly constructed and nothing is added to them.
            if (null != data) {
                // Banners keep server order. Each banner carries id, picurl and linkurl, and
                // missing keys take optString's default.
                JSONArray bannerArray = data.optJSONArray("banner");
                if (null != bannerArray) {
                    for (int i = 0; i < bannerArray.length(); i++) {
                        BannerItem bannerBean = new BannerItem();
                        JSONObject jsonObject1 = bannerArray.optJSONObject(i);
                        bannerBean.id = jsonObject1.optString("id");
                        bannerBean.picurl = jsonObject1.optString("picurl");
                        bannerBean.linkurl = jsonObject1.optString("linkurl");
                        info.homeTopItem.list.add(bannerBean);
                    }
                }

                // Recruitment entries reuse BannerItem but read only id and picurl, so linkurl
                // keeps whatever BannerItem starts with.
                JSONArray zhaoshengArray = data.optJSONArray("zhaosheng");
                if (null != zhaoshengArray) {
                    for (int i = 0; i < zhaoshengArray.length(); i++) {
                        BannerItem bannerBean = new BannerItem();
                        JSONObject jsonObject1 = zhaoshengArray.optJSONObject(i);
                        bannerBean.id = jsonObject1.optString("id");
                        bannerBean.picurl = jsonObject1.optString("picurl");
                        info.homeActivitiesItem.list.add(bannerBean);
                    }
                }

                // The online section object is created as soon as the array exists, even if the
                // array is empty. An empty array therefore still adds a section that holds no
                // courses.
                JSONArray yunArray = data.optJSONArray("yun");
                if (null != yunArray) {
                    CourseTitleItem yunCourseTitleItem = new CourseTitleItem();
                    yunCourseTitleItem.type = GlobalConstant.COURSE_CLOUDS;
                    for (int i = 0; i < yunArray.length(); i++) {
                        JSONObject jsonObject1 = yunArray.optJSONObject(i);
                        CourseItem yunCourseItem = new CourseItem();
                        // Each course repeats its section's type, so a single course can be
                        // handled without looking at its section.
                        yunCourseItem.type = GlobalConstant.COURSE_CLOUDS;
                        yunCourseItem.id = jsonObject1.optString("id");
                        yunCourseItem.title = jsonObject1.optString("title");
                        yunCourseItem.saleprice = jsonObject1.optString("saleprice");
                        yunCourseItem.marketprice = jsonObject1.optString("marketprice");
                        yunCourseItem.bnum = jsonObject1.optString("bnum");
                        yunCourseItem.spnum = jsonObject1.optString("spnum");
                        yunCourseItem.shichang = jsonObject1.optString("shichang");
                        yunCourseItem.xiaoqu = jsonObject1.optString("xiaoqu");
                        yunCourseItem.sktime = jsonObject1.optString("sktime");
                        yunCourseItem.xktime = jsonObject1.optString("xktime");

                        // Tag titles are appended in array order. A missing "btitle" leaves the
                        // course's tag list untouched.
                        JSONArray btitleArray = jsonObject1.optJSONArray("btitle");
                        if (null != btitleArray) {
                            for (int j = 0; j < btitleArray.length(); j++) {
                                JSONObject btitleObject = btitleArray.optJSONObject(j);
                                CourseTagItem courseTagItem = new CourseTagItem();
                                courseTagItem.title = btitleObject.optString("title");
                                yunCourseItem.btitle.add(courseTagItem);
                            }
                        }

                        // Teachers in the online section read both nickname and picurl. The
                        // offline and trial sections read only nickname.
                        JSONArray nicknameArray = jsonObject1.optJSONArray("nickname");
                        if (null != nicknameArray) {
                            for (int j = 0; j < nicknameArray.length(); j++) {
                                JSONObject nicknameObject = nicknameArray.optJSONObject(j);
                                TeacherItem teacherItem = new TeacherItem();
                                teacherItem.nickname = nicknameObject.optString("nickname");
                                teacherItem.picurl = nicknameObject.optString("picurl");
                                yunCourseItem.nickname.add(teacherItem);
                            }
                        }


                        yunCourseTitleItem.list.add(yunCourseItem);
                    }
                    // The section is appended only after all its courses are parsed. For example,
                    // if "yun" is missing and "xianxia" is present, the offline section lands at
                    // index 0.
                    info.homeClassItem.list.add(yunCourseTitleItem);
                }


                // The offline section follows the same steps as the online one, with
                // COURSE_OFFLINE as its type.
                JSONArray xianxiaArray = data.optJSONArray("xianxia");
                if (null != xianxiaArray) {
                    CourseTitleItem xianCourseTitleItem = new CourseTitleItem();
                    xianCourseTitleItem.type = GlobalConstant.COURSE_OFFLINE;
                    for (int i = 0; i < xianxiaArray.length(); i++) {
                        JSONObject jsonObject1 = xianxiaArray.optJSONObject(i);
                        CourseItem xianCourseItem = new CourseItem();
                        xianCourseItem.type = GlobalConstant.COURSE_OFFLINE;
                        xianCourseItem.id = jsonObject1.optString("id");
                        xianCourseItem.title = jsonObject1.optString("title");
                        xianCourseItem.saleprice = jsonObject1.optString("saleprice");
                        xianCourseItem.marketprice = jsonObject1.optString("marketprice");
                        xianCourseItem.bnum = jsonObject1.optString("bnum");
                        xianCourseItem.spnum = jsonObject1.optString("spnum");
                        xianCourseItem.shichang = jsonObject1.optString("shichang");
                        xianCourseItem.xiaoqu = jsonObject1.optString("xiaoqu");
                        xianCourseItem.sktime = jsonObject1.optString("sktime");
                        xianCourseItem.xktime = jsonObject1.optString("xktime");

                        // "keci" is read for offline courses and for offline trial courses only.
                        // Online courses leave keci as CourseItem starts it.
                        xianCourseItem.keci = jsonObject1.optString("keci");

                        JSONArray btitleArray = jsonObject1.optJSONArray("btitle");
                        if (null != btitleArray) {
                            for (int j = 0; j < btitleArray.length(); j++) {
                                JSONObject btitleObject = btitleArray.optJSONObject(j);
                                CourseTagItem courseTagItem = new CourseTagItem();
                                courseTagItem.title = btitleObject.optString("title");
                                xianCourseItem.btitle.add(courseTagItem);
                            }
                        }

                        JSONArray nicknameArray = jsonObject1.optJSONArray("nickname");
                        if (null != nicknameArray) {
                            for (int j = 0; j < nicknameArray.length(); j++) {
                                JSONObject nicknameObject = nicknameArray.optJSONObject(j);
                                TeacherItem teacherItem = new TeacherItem();
                                teacherItem.nickname = nicknameObject.optString("nickname");
                                // No teacher picurl is read here, unlike the online section.
                                xianCourseItem.nickname.add(teacherItem);
                            }
                        }


                        xianCourseTitleItem.list.add(xianCourseItem);
                    }
                    info.homeClassItem.list.add(xianCourseTitleItem);
                }


                // "tiyan" is an object, not an array. Its "yun" and "xian" arrays are merged into
                // one trial section.
                JSONObject tiyanObject = data.optJSONObject("tiyan");
                if (null != tiyanObject) {
                    JSONArray yunArray1 = tiyanObject.optJSONArray("yun");
                    CourseTitleItem tiyanCourseTitleItem = new CourseTitleItem();
                    // The trial section is appended whenever "tiyan" exists, even if both inner
                    // arrays are missing. In that case it is a section with an empty list.
                    tiyanCourseTitleItem.type = GlobalConstant.COURSE_TASTE;
                    if (null != yunArray1) {
                        for (int i = 0; i < yunArray1.length(); i++) {
                            JSONObject jsonObject1 = yunArray1.optJSONObject(i);
                            CourseItem yunCourseItem = new CourseItem();
                            yunCourseItem.type = GlobalConstant.COURSE_TASTE;
                            // Every entry in the trial section has type COURSE_TASTE, so test_type
                            // is what separates them: 1 for the online trials read here and 0 for
                            // the offline trials below.
                            yunCourseItem.test_type = 1;
                            yunCourseItem.id = jsonObject1.optString("id");
                            yunCourseItem.title = jsonObject1.optString("title");
                            yunCourseItem.saleprice = jsonObject1.optString("saleprice");
                            yunCourseItem.marketprice = jsonObject1.optString("marketprice");
                            yunCourseItem.bnum = jsonObject1.optString("bnum");
                            yunCourseItem.spnum = jsonObject1.optString("spnum");
                            yunCourseItem.shichang = jsonObject1.optString("shichang");
                            yunCourseItem.xiaoqu = jsonObject1.optString("xiaoqu");
                            yunCourseItem.sktime = jsonObject1.optString("sktime");
                            yunCourseItem.xktime = jsonObject1.optString("xktime");

                            JSONArray btitleArray = jsonObject1.optJSONArray("btitle");
                            if (null != btitleArray) {
                                for (int j = 0; j < btitleArray.length(); j++) {
                                    JSONObject btitleObject = btitleArray.optJSONObject(j);
                                    CourseTagItem courseTagItem = new CourseTagItem();
                                    courseTagItem.title = btitleObject.optString("title");
                                    yunCourseItem.btitle.add(courseTagItem);
                                }
                            }

                            JSONArray nicknameArray = jsonObject1.optJSONArray("nickname");
                            if (null != nicknameArray) {
                                for (int j = 0; j < nicknameArray.length(); j++) {
                                    JSONObject nicknameObject = nicknameArray.optJSONObject(j);
                                    TeacherItem teacherItem = new TeacherItem();
                                    teacherItem.nickname = nicknameObject.optString("nickname");
                                    yunCourseItem.nickname.add(teacherItem);
                                }
                            }


                            // Online trial entries are added first, so in the merged list they
                            // come before all offline trial entries. With 2 online and 3 offline
                            // trials, indices 0–1 are online and 2–4 are offline.
                            tiyanCourseTitleItem.list.add(yunCourseItem);
                        }

                    }

                    JSONArray xianArray2 = tiyanObject.optJSONArray("xian");
                    if (null != xianArray2) {
                        for (int i = 0; i < xianArray2.length(); i++) {
                            JSONObject jsonObject1 = xianArray2.optJSONObject(i);
                            CourseItem xianCourseItem = new CourseItem();
                            xianCourseItem.type = GlobalConstant.COURSE_TASTE;
                            // test_type 0 marks this entry as coming from the "xian" array of
                            // "tiyan".
                            xianCourseItem.test_type = 0;
                            xianCourseItem.id = jsonObject1.optString("id");
                            xianCourseItem.title = jsonObject1.optString("title");
                            xianCourseItem.saleprice = jsonObject1.optString("saleprice");
                            xianCourseItem.marketprice = jsonObject1.optString("marketprice");
                            xianCourseItem.bnum = jsonObject1.optString("bnum");
                            xianCourseItem.spnum = jsonObject1.optString("spnum");
                            xianCourseItem.shichang = jsonObject1.optString("shichang");
                            xianCourseItem.xiaoqu = jsonObject1.optString("xiaoqu");
                            xianCourseItem.sktime = jsonObject1.optString("sktime");
                            xianCourseItem.xktime = jsonObject1.optString("xktime");
                            // Offline trials read "keci" just as regular offline courses do.
                            xianCourseItem.keci = jsonObject1.optString("keci");

                            JSONArray btitleArray = jsonObject1.optJSONArray("btitle");
                            if (null != btitleArray) {
                                for (int j = 0; j < btitleArray.length(); j++) {
                                    JSONObject btitleObject = btitleArray.optJSONObject(j);
                                    CourseTagItem courseTagItem = new CourseTagItem();
                                    courseTagItem.title = btitleObject.optString("title");
                                    xianCourseItem.btitle.add(courseTagItem);
                                }
                            }

                            JSONArray nicknameArray = jsonObject1.optJSONArray("nickname");
                            if (null != nicknameArray) {
                                for (int j = 0; j < nicknameArray.length(); j++) {
                                    JSONObject nicknameObject = nicknameArray.optJSONObject(j);
                                    TeacherItem teacherItem = new TeacherItem();
                                    teacherItem.nickname = nicknameObject.optString("nickname");
                                    xianCourseItem.nickname.add(teacherItem);
                                }
                            }


                            tiyanCourseTitleItem.list.add(xianCourseItem);
                        }

                    }

                    // Appended last, after the online and offline sections, when those are
                    // present.
                    info.homeClassItem.list.add(tiyanCourseTitleItem);
                }

            }
            // Returned even if some arrays were missing; only the holders whose keys were present
            // get filled.
            return info;
        } else {
            return null;
        }
    }

    /**
     * Result holder. Its three fields are created together with it, so the parsing code can append
     * to their lists without null checks.
     */
    public static class Info {

        /**
         * Filled from "banner".
         */
        public HomeTopItem homeTopItem = new HomeTopItem();
        /**
         * Filled from "zhaosheng".
         */
        public HomeActivitiesItem homeActivitiesItem = new HomeActivitiesItem();
        /**
         * Receives up to three course sections, in the order online, offline, trial.
         */
        public HomeClassItem homeClassItem = new HomeClassItem();

    }

}
