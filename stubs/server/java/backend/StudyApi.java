// Stand-in for the app's own backend server (not to be had), built for the tests and the start
// command only, not part of the app: home page and search, the four kinds of courses, teachers,
// schools, materials, daily learning and bookcase, the learn tab (videos, schedule) and tests
// (answering, scoring, results, wrong book, collections).
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

class StudyApi {

    private final BackendServer s;

    StudyApi(BackendServer server) {
        this.s = server;
    }

    /** Answers the path, or null when it is not one of these. */
    JSONObject handle(String path, BackendServer.Req r) throws Exception {
        switch (path) {
            case "index/index":
                return home(r);
            case "index/index2":
                return search(r);
            case "index/search":
                return hotWords();
            case "kechengbao/head":
                // The same path: GradePost sends no id and no grade, DisciplinePost sends both.
                return r.has("id") || !r.get("pid").isEmpty() ? subjects(r) : grades();
            case "yunkecheng/index":
                return courseList(r, "clouds", false);
            case "xianxia/index":
                return courseList(r, "offline", false);
            case "kechengbao/index":
                return courseList(r, "bags", false);
            case "tiyan/index":
                return courseList(r, "", true);
            case "yunkecheng/show":
                return BackendServer.ok("获取成功", "data", cloudDetail(course("clouds", r.get("id")), BackendServer.memberId(s.visitor(r, "member_id")), r));
            case "xianxia/show":
                return BackendServer.ok("获取成功", "data", offlineDetail(course("offline", r.get("id")), BackendServer.memberId(s.visitor(r, "member_id")), r));
            case "tiyan/show":
                return tasteDetail(r);
            case "kechengbao/show":
                return bagDetail(r);
            case "xianxia/head":
                return campuses();
            case "xiaoqu/index":
                return schools(r);
            case "xiaoqu/show":
                return school(r);
            case "fengcai/teacher":
                return teachers(r);
            case "fengcai/teacher_show":
                return teacher(r);
            case "zi_liao/index":
                return materials(r);
            case "zi_liao/view":
                return material(r);
            case "zi_liao/type_list":
                return materialTypes();
            case "study/yunketang":
                return myClouds(r);
            case "study/yunketang_view":
                return myCloud(r);
            case "study/video_finish":
                return videoFinished(r);
            case "study/xianxaike":
                return myOffline(r);
            case "study/xiaxiake_view":
                return myOfflineDetail(r);
            case "study/kebiao":
                return schedule(r);
            case "study/ziliao":
                return myMaterials(r);
            case "xuexi/index":
                return daily(r);
            case "xuexi/show":
                return dailyDetail(r);
            case "xuexi/insert":
                return toggleBookcase(r);
            case "xuexi/selected":
                return bookcase(r);
            case "kaoshi/index":
                return testList(r);
            case "kaoshi/show":
                return questions(r);
            case "countdown/select":
                return countdown(r);
            case "kaoshi/last":
                return lastPosition(r);
            case "kaoshi/answer":
                return answer(r);
            case "kaoshi/answer_result":
                return resultList(r);
            case "kaoshi/answer_over":
                return result(r);
            case "kaoshi/wrongbook":
                return wrongList(r);
            case "kaoshi/wrongbook_view":
                return wrongBookDetail(r);
            case "kaoshi/wrongbook_show":
                return testResolution(r);
            case "kaoshi/wrongbook_remove":
                return removeWrong(r);
            case "kaoshi/shoucang":
                return toggleCollect(r);
            case "kaoshi/shoucang_list":
                return collectList(r);
            case "kaoshi/shoucang_show":
                return collectDetail(r);
            default:
                return null;
        }
    }

    // ---- shared course fields ----------------------------------------------------------------

    static String day(String dateTime) {
        return dateTime.length() >= 10 ? dateTime.substring(0, 10) : dateTime;
    }

    static int bagChapters(BackendServer s, JSONObject bag) {
        int count = 0;
        for (JSONObject cloud : included(s, bag)) {
            count += cloud.optJSONArray("chapters").length();
        }
        return count;
    }

    static String bagHours(BackendServer s, JSONObject bag) {
        int hours = 0;
        for (JSONObject cloud : included(s, bag)) {
            hours += cloud.optInt("shichang");
        }
        return String.valueOf(hours);
    }

    private static List<JSONObject> included(BackendServer s, JSONObject course) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = course.optJSONArray("yun");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject cloud = s.find("clouds", ids.optString(i));
            if (cloud != null) {
                list.add(cloud);
            }
        }
        return list;
    }

    private JSONObject course(String table, String id) throws BackendServer.Refusal {
        JSONObject course = s.find(table, id);
        if (course == null) {
            throw new BackendServer.Refusal(404, "课程不存在");
        }
        return course;
    }

    private JSONArray tags(JSONObject course) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray tags = course.optJSONArray("btitle");
        for (int i = 0; tags != null && i < tags.length(); i++) {
            list.put(new JSONObject().put("title", tags.optString(i)));
        }
        return list;
    }

    private List<JSONObject> teachersOf(JSONObject course) {
        List<JSONObject> list = new ArrayList<>();
        JSONArray ids = course.optJSONArray("teachers");
        for (int i = 0; ids != null && i < ids.length(); i++) {
            JSONObject teacher = s.find("teachers", ids.optString(i));
            if (teacher != null) {
                list.add(teacher);
            }
        }
        return list;
    }

    /** Teachers as the lists show them (nickname and picture), or in full for the detail pages. */
    private JSONArray teacherFields(List<JSONObject> teachers, boolean full, BackendServer.Req r) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject teacher : teachers) {
            JSONObject item = new JSONObject();
            item.put("nickname", teacher.optString("nickname"));
            item.put("picurl", r.url(teacher.optString("picurl")));
            if (full) {
                item.put("id", teacher.optString("id"));
                item.put("intro", teacher.optString("intro"));
            }
            list.put(item);
        }
        return list;
    }

    private JSONObject cloudItem(JSONObject c, BackendServer.Req r) throws Exception {
        JSONObject item = new JSONObject();
        item.put("id", c.optString("id"));
        item.put("title", c.optString("title"));
        item.put("saleprice", c.optString("saleprice"));
        item.put("marketprice", c.optString("marketprice"));
        item.put("bnum", String.valueOf(c.optInt("bnum")));
        item.put("spnum", String.valueOf(c.optJSONArray("chapters").length()));
        item.put("shichang", c.optString("shichang"));
        item.put("picurl", r.url(c.optString("picurl")));
        item.put("btitle", tags(c));
        item.put("nickname", teacherFields(teachersOf(c), false, r));
        return item;
    }

    private JSONObject offlineItem(JSONObject o, BackendServer.Req r) throws Exception {
        JSONArray sessions = o.optJSONArray("sessions");
        JSONObject school = s.find("schools", o.optString("school"));
        JSONObject item = new JSONObject();
        item.put("id", o.optString("id"));
        item.put("title", o.optString("title"));
        item.put("saleprice", o.optString("saleprice"));
        item.put("marketprice", o.optString("marketprice"));
        item.put("bnum", String.valueOf(o.optInt("bnum")));
        item.put("spnum", String.valueOf(sessions.length()));
        item.put("shichang", String.valueOf(sessions.length() * 2));
        item.put("sktime", day(sessions.optJSONObject(0).optString("sktime")));
        item.put("xktime", day(sessions.optJSONObject(sessions.length() - 1).optString("xktime")));
        item.put("xiaoqu", school == null ? "" : school.optString("title"));
        item.put("address", school == null ? "" : school.optString("address"));
        item.put("keci", String.valueOf(sessions.length()));
        item.put("picurl", r.url(o.optString("picurl")));
        item.put("btitle", tags(o));
        item.put("nickname", teacherFields(teachersOf(o), false, r));
        return item;
    }

    private JSONObject bagItem(JSONObject b, BackendServer.Req r) throws Exception {
        List<JSONObject> teachers = new ArrayList<>();
        for (JSONObject cloud : included(s, b)) {
            for (JSONObject teacher : teachersOf(cloud)) {
                if (!teachers.contains(teacher)) {
                    teachers.add(teacher);
                }
            }
        }
        JSONObject item = new JSONObject();
        item.put("id", b.optString("id"));
        item.put("title", b.optString("title"));
        item.put("saleprice", b.optString("saleprice"));
        item.put("marketprice", b.optString("marketprice"));
        item.put("bunm", String.valueOf(b.optInt("bnum")));
        item.put("spnum", String.valueOf(bagChapters(s, b)));
        item.put("knum", String.valueOf(included(s, b).size()));
        item.put("shichang", bagHours(s, b));
        item.put("picurl", r.url(b.optString("picurl")));
        item.put("btitle", tags(b));
        item.put("nickname", teacherFields(teachers, false, r));
        return item;
    }

    private JSONObject item(String table, JSONObject row, BackendServer.Req r) throws Exception {
        if (table.equals("clouds")) {
            return cloudItem(row, r);
        } else if (table.equals("offline")) {
            return offlineItem(row, r);
        }
        return bagItem(row, r);
    }

    private List<JSONObject> courses(String table, boolean trial) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : s.rows(table)) {
            if ((row.optInt("tiyan") == 1) == trial) {
                list.add(row);
            }
        }
        return list;
    }

    /** gengduo / leixing: "1" newest first, "2" most bought first, anything else as stored. */
    private static void sort(List<JSONObject> list, String mode) {
        if (mode.equals("1")) {
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return b.optString("created").compareTo(a.optString("created"));
                }
            });
        } else if (mode.equals("2")) {
            Collections.sort(list, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject a, JSONObject b) {
                    return Math.max(b.optInt("bnum"), b.optInt("num")) - Math.max(a.optInt("bnum"), a.optInt("num"));
                }
            });
        }
    }

    private static boolean matches(JSONObject row, BackendServer.Req r) {
        return (r.get("pid").isEmpty() || row.optString("pid").equals(r.get("pid")))
                && (r.get("typeid").isEmpty() || row.optString("typeid").equals(r.get("typeid")));
    }

    /** Offline courses with a class in the coming week (shijian 1) or month (shijian 2). */
    private static boolean inTime(JSONObject offline, String shijian) {
        int days = shijian.equals("1") ? 7 : shijian.equals("2") ? 30 : -1;
        if (days < 0) {
            return true;
        }
        String from = BackendServer.today();
        String to = LocalDate.now().plusDays(days).format(BackendServer.DAY);
        JSONArray sessions = offline.optJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            String when = day(sessions.optJSONObject(i).optString("sktime"));
            if (when.compareTo(from) >= 0 && when.compareTo(to) <= 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * One page of courses; clouds, offline and bags leave trial courses out, tiyan lists only
     * them (type "1" cloud trials, "0" offline trials, empty both). The last page is also given
     * at the top level as "lastpage".
     */
    private JSONObject courseList(BackendServer.Req r, String table, boolean trial) throws Exception {
        s.visitor(r, "uid");
        List<JSONObject> items = new ArrayList<>();
        if (trial) {
            String type = r.get("type");
            if (!type.equals("0")) {
                for (JSONObject row : courses("clouds", true)) {
                    if (matches(row, r)) {
                        items.add(cloudItem(row, r));
                    }
                }
            }
            if (!type.equals("1")) {
                for (JSONObject row : courses("offline", true)) {
                    if (matches(row, r)) {
                        items.add(offlineItem(row, r));
                    }
                }
            }
        } else {
            List<JSONObject> rows = courses(table, false);
            sort(rows, table.equals("bags") ? r.get("leixing") : r.get("gengduo"));
            for (JSONObject row : rows) {
                if (!matches(row, r)) {
                    continue;
                }
                if (table.equals("clouds")) {
                    String kind = r.get("leixing");
                    boolean free = BackendServer.amount(row.optString("saleprice")) == 0;
                    if ((kind.equals("0") && !free) || (kind.equals("1") && free)) {
                        continue;
                    }
                }
                if (table.equals("offline")) {
                    if (!r.get("xiaoqu").isEmpty() && !row.optString("school").equals(r.get("xiaoqu"))) {
                        continue;
                    }
                    if (!inTime(row, r.get("shijian"))) {
                        continue;
                    }
                }
                items.add(item(table, row, r));
            }
        }
        JSONObject page = s.page(items, r.num("page", 1));
        return BackendServer.ok("获取成功", "data", page).put("lastpage", page.optInt("last_page"));
    }

    private JSONArray evaluations(int type, String id, BackendServer.Req r) throws Exception {
        JSONArray list = new JSONArray();
        List<JSONObject> rows = s.rows("evaluations");
        Collections.reverse(rows);
        for (JSONObject row : rows) {
            if (row.optInt("type_id") == type && row.optString("kid").equals(id)) {
                list.put(AccountApi.evaluationFields(s, row, r));
            }
        }
        return list;
    }

    private int progress(String member, String chapter) {
        for (JSONObject row : s.rowsOf("progress", member)) {
            if (row.optString("chapter").equals(chapter)) {
                return row.optInt("wancheng");
            }
        }
        return 0;
    }

    /** The chapters of a cloud course; a video address is given only where it may be played. */
    private JSONArray chapters(JSONObject c, String member, boolean bought, BackendServer.Req r) throws Exception {
        List<JSONObject> teachers = teachersOf(c);
        String teacher = teachers.isEmpty() ? "" : teachers.get(0).optString("nickname");
        JSONArray list = new JSONArray();
        JSONArray chapters = c.optJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.optJSONObject(i);
            boolean open = bought || chapter.optInt("shiting") == 1;
            JSONObject item = new JSONObject();
            item.put("id", chapter.optString("id"));
            item.put("title", chapter.optString("title"));
            item.put("length", chapter.optString("length"));
            item.put("stype", chapter.optInt("stype"));
            item.put("shiting", chapter.optInt("shiting"));
            item.put("shitingshichang", chapter.optInt("shitingshichang"));
            item.put("tname", teacher);
            item.put("video_url", open ? r.url(chapter.optString("video")) : "");
            item.put("jindu", progress(member, chapter.optString("id")));
            list.put(item);
        }
        return list;
    }

    /** The classes of an offline course as its outline. */
    private JSONArray sessions(JSONObject o) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray sessions = o.optJSONArray("sessions");
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.optJSONObject(i);
            JSONObject teacher = s.find("teachers", session.optString("teacher"));
            LocalDateTime start = BackendServer.time(session.optString("sktime"));
            LocalDateTime end = BackendServer.time(session.optString("xktime"));
            JSONObject item = new JSONObject();
            item.put("id", session.optString("id"));
            item.put("title", session.optString("title"));
            item.put("length", String.valueOf(ChronoUnit.MINUTES.between(start, end)));
            item.put("stype", 0);
            item.put("shiting", 0);
            item.put("tname", teacher == null ? "" : teacher.optString("nickname"));
            item.put("sktime", session.optString("sktime"));
            item.put("xktime", session.optString("xktime"));
            list.put(item);
        }
        return list;
    }

    private JSONObject cloudDetail(JSONObject c, String member, BackendServer.Req r) throws Exception {
        boolean bought = s.owns(member, 1, c.optString("id"));
        JSONObject data = cloudItem(c, r);
        data.put("is_buy", bought ? 1 : 0);
        data.put("list", evaluations(1, c.optString("id"), r));
        data.put("dagang", chapters(c, member, bought, r));
        data.put("nickname", teacherFields(teachersOf(c), true, r));
        data.put("intro", c.optString("intro"));
        return data;
    }

    private JSONObject offlineDetail(JSONObject o, String member, BackendServer.Req r) throws Exception {
        JSONObject data = offlineItem(o, r);
        data.put("is_buy", s.owns(member, 2, o.optString("id")) ? 1 : 0);
        String first = o.optJSONArray("sessions").optJSONObject(0).optString("sktime");
        data.put("skzt", first.compareTo(BackendServer.now()) <= 0 ? 1 : 0);
        data.put("list", evaluations(2, o.optString("id"), r));
        data.put("dagang", sessions(o));
        data.put("nickname", teacherFields(teachersOf(o), true, r));
        JSONArray related = new JSONArray();
        for (JSONObject cloud : included(s, o)) {
            related.put(cloudItem(cloud, r));
        }
        data.put("yuntitle", related);
        return data;
    }

    /** type 1: a cloud trial course, 0: an offline trial course. */
    private JSONObject tasteDetail(BackendServer.Req r) throws Exception {
        String member = BackendServer.memberId(s.visitor(r, "member_id"));
        JSONObject data;
        if (r.num("type", 0) == 1) {
            data = cloudDetail(course("clouds", r.get("id")), member, r);
            data.put("sktime", "");
            data.put("xktime", "");
            data.put("xiaoqu", "");
            data.put("keci", data.optString("spnum"));
        } else {
            data = offlineDetail(course("offline", r.get("id")), member, r);
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject bagDetail(BackendServer.Req r) throws Exception {
        String member = BackendServer.memberId(s.visitor(r, "member_id"));
        JSONObject bag = course("bags", r.get("id"));
        JSONObject data = bagItem(bag, r);
        data.put("is_buy", s.owns(member, 4, bag.optString("id")) ? 1 : 0);
        JSONArray list = new JSONArray();
        for (JSONObject cloud : included(s, bag)) {
            JSONObject item = new JSONObject();
            item.put("id", cloud.optString("id"));
            item.put("title", cloud.optString("title"));
            item.put("spnum", String.valueOf(cloud.optJSONArray("chapters").length()));
            item.put("shichang", cloud.optString("shichang"));
            item.put("saleprice", cloud.optString("saleprice"));
            item.put("picurl", r.url(cloud.optString("picurl")));
            list.put(item);
        }
        data.put("yun", list);
        return BackendServer.ok("获取成功", "data", data);
    }

    // ---- home, search, filters ---------------------------------------------------------------

    private JSONObject home(BackendServer.Req r) throws Exception {
        JSONObject data = new JSONObject();
        JSONArray banners = new JSONArray();
        for (JSONObject row : s.rows("banners")) {
            JSONObject item = new JSONObject();
            item.put("id", row.optString("id"));
            item.put("picurl", r.url(row.optString("picurl")));
            item.put("linkurl", r.url(row.optString("linkurl")));
            banners.put(item);
        }
        data.put("banner", banners);
        JSONArray activities = new JSONArray();
        for (JSONObject row : s.rows("activities")) {
            if (row.optString("endtime").compareTo(BackendServer.today()) >= 0) {
                JSONObject item = new JSONObject();
                item.put("id", row.optString("id"));
                item.put("picurl", r.url(row.optString("picurl")));
                activities.put(item);
            }
        }
        data.put("zhaosheng", activities);
        JSONArray clouds = new JSONArray();
        List<JSONObject> rows = courses("clouds", false);
        sort(rows, "2");
        for (int i = 0; i < Math.min(4, rows.size()); i++) {
            clouds.put(cloudItem(rows.get(i), r));
        }
        data.put("yun", clouds);
        JSONArray offline = new JSONArray();
        rows = courses("offline", false);
        sort(rows, "2");
        for (int i = 0; i < Math.min(4, rows.size()); i++) {
            offline.put(offlineItem(rows.get(i), r));
        }
        data.put("xianxia", offline);
        JSONObject taste = new JSONObject();
        JSONArray tasteClouds = new JSONArray();
        for (JSONObject row : courses("clouds", true)) {
            tasteClouds.put(cloudItem(row, r));
        }
        JSONArray tasteOffline = new JSONArray();
        for (JSONObject row : courses("offline", true)) {
            tasteOffline.put(offlineItem(row, r));
        }
        taste.put("yun", tasteClouds);
        taste.put("xian", tasteOffline);
        data.put("tiyan", taste);
        return BackendServer.ok("获取成功", "data", data);
    }

    private static boolean titled(JSONObject row, String words) {
        return words.isEmpty() || row.optString("title").toLowerCase().contains(words.toLowerCase());
    }

    /** Courses whose title holds the words; the words count towards the hot list. */
    private JSONObject search(BackendServer.Req r) throws Exception {
        String words = r.get("title");
        if (!words.isEmpty()) {
            JSONArray hot = s.db.getJSONObject("settings").getJSONArray("hot");
            JSONObject entry = null;
            for (int i = 0; i < hot.length(); i++) {
                if (hot.getJSONObject(i).optString("word").equals(words)) {
                    entry = hot.getJSONObject(i);
                }
            }
            if (entry == null) {
                entry = new JSONObject().put("word", words).put("count", 0);
                hot.put(entry);
            }
            entry.put("count", entry.optInt("count") + 1);
        }
        JSONObject data = new JSONObject();
        JSONArray clouds = new JSONArray();
        for (JSONObject row : courses("clouds", false)) {
            if (titled(row, words)) {
                clouds.put(cloudItem(row, r));
            }
        }
        JSONArray offline = new JSONArray();
        for (JSONObject row : courses("offline", false)) {
            if (titled(row, words)) {
                offline.put(offlineItem(row, r));
            }
        }
        JSONArray tasteClouds = new JSONArray();
        for (JSONObject row : courses("clouds", true)) {
            if (titled(row, words)) {
                tasteClouds.put(cloudItem(row, r));
            }
        }
        JSONArray tasteOffline = new JSONArray();
        for (JSONObject row : courses("offline", true)) {
            if (titled(row, words)) {
                tasteOffline.put(offlineItem(row, r));
            }
        }
        data.put("yun", clouds);
        data.put("xianxia", offline);
        data.put("tiyan", new JSONObject().put("yun", tasteClouds).put("xian", tasteOffline));
        int found = clouds.length() + offline.length() + tasteClouds.length() + tasteOffline.length();
        return BackendServer.ok(found == 0 ? "没有找到相关课程" : "搜索成功", "data", data);
    }

    /** The ten most searched words, most searched first: "data" is [{"title": word}, ...]. */
    private JSONObject hotWords() throws Exception {
        List<JSONObject> hot = new ArrayList<>();
        JSONArray words = s.db.getJSONObject("settings").getJSONArray("hot");
        for (int i = 0; i < words.length(); i++) {
            hot.add(words.getJSONObject(i));
        }
        Collections.sort(hot, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optInt("count") - a.optInt("count");
            }
        });
        JSONArray data = new JSONArray();
        for (int i = 0; i < Math.min(10, hot.size()); i++) {
            data.put(new JSONObject().put("title", hot.get(i).optString("word")));
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject grades() throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rows("grades")) {
            data.put(new JSONObject(row.toString()));
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    /** The subjects taught in grade pid, under data.c. */
    private JSONObject subjects(BackendServer.Req r) throws Exception {
        JSONArray list = new JSONArray();
        for (JSONObject row : s.rows("subjects")) {
            JSONArray grades = row.optJSONArray("grades");
            if (grades == null || r.get("pid").isEmpty() || BackendServer.contains(grades, r.get("pid"))) {
                list.put(new JSONObject().put("id", row.optString("id")).put("title", row.optString("title")));
            }
        }
        return BackendServer.ok("获取成功", "data", new JSONObject().put("c", list));
    }

    private JSONObject campuses() throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rows("schools")) {
            data.put(new JSONObject().put("id", row.optString("id")).put("title", row.optString("title")));
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject schoolFields(JSONObject row, BackendServer.Req r) throws Exception {
        JSONObject item = new JSONObject();
        String[] fields = {"id", "title", "tel", "pname", "cname", "aname"};
        for (String field : fields) {
            item.put(field, row.optString(field));
        }
        // The app shows pname + cname + aname + address, so the address is given without its city
        // and district.
        String address = row.optString("address");
        String area = row.optString("cname") + row.optString("aname");
        item.put("address", address.startsWith(area) ? address.substring(area.length()) : address);
        item.put("jingdu", row.optDouble("jingdu"));
        item.put("weidu", row.optDouble("weidu"));
        item.put("picurl", r.url(row.optString("picurl")));
        return item;
    }

    private JSONObject schools(BackendServer.Req r) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rows("schools")) {
            data.put(schoolFields(row, r));
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject school(BackendServer.Req r) throws Exception {
        JSONObject row = s.find("schools", r.get("id"));
        if (row == null) {
            throw new BackendServer.Refusal(404, "校区不存在");
        }
        JSONObject data = schoolFields(row, r);
        StringBuilder pictures = new StringBuilder();
        JSONArray picarr = row.optJSONArray("picarr");
        for (int i = 0; picarr != null && i < picarr.length(); i++) {
            pictures.append(i > 0 ? "," : "").append(r.url(picarr.optString(i)));
        }
        data.put("picarr", pictures.toString());
        JSONArray courses = new JSONArray();
        for (JSONObject course : s.rows("offline")) {
            if (course.optString("school").equals(row.optString("id"))) {
                courses.put(offlineItem(course, r));
            }
        }
        data.put("xianxia", courses);
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject teachers(BackendServer.Req r) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rows("teachers")) {
            JSONObject item = new JSONObject();
            item.put("id", row.optString("id"));
            item.put("nickname", row.optString("nickname"));
            item.put("intro", row.optString("intro"));
            item.put("picurl", r.url(row.optString("picurl")));
            data.put(item);
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject teacher(BackendServer.Req r) throws Exception {
        JSONObject row = s.find("teachers", r.get("id"));
        if (row == null) {
            throw new BackendServer.Refusal(404, "教师不存在");
        }
        JSONObject data = new JSONObject();
        data.put("id", row.optString("id"));
        data.put("nickname", row.optString("nickname"));
        data.put("intro", row.optString("intro"));
        data.put("picurl", r.url(row.optString("picurl")));
        JSONArray clouds = new JSONArray();
        for (JSONObject course : courses("clouds", false)) {
            if (BackendServer.contains(course.optJSONArray("teachers"), row.optString("id"))) {
                clouds.put(cloudItem(course, r));
            }
        }
        JSONArray offline = new JSONArray();
        for (JSONObject course : courses("offline", false)) {
            if (BackendServer.contains(course.optJSONArray("teachers"), row.optString("id"))) {
                offline.put(offlineItem(course, r));
            }
        }
        data.put("yun", clouds);
        data.put("xianxia", offline);
        return BackendServer.ok("获取成功", "data", data);
    }

    // ---- materials ---------------------------------------------------------------------------

    private static String extension(JSONObject material) {
        String type = material.optString("file_type");
        return type.equals("WORD") ? ".docx" : type.equals("图片") ? ".jpg" : ".pdf";
    }

    /** The whole file is given only to who bought it (or when it is free); a preview when shikan is 1. */
    private JSONObject materialFields(JSONObject z, boolean bought, BackendServer.Req r) throws Exception {
        JSONObject item = new JSONObject();
        item.put("id", z.optString("id"));
        item.put("title", z.optString("title"));
        item.put("typeid", z.optString("typeid"));
        item.put("markprice", z.optString("markprice"));
        item.put("shikan", z.optInt("shikan"));
        item.put("sfile", z.optInt("shikan") == 1 ? r.url("/files/ziliao" + z.optString("id") + "-preview" + extension(z)) : "");
        item.put("file", bought ? r.url("/files/ziliao" + z.optString("id") + extension(z)) : "");
        item.put("file_type", z.optString("file_type"));
        item.put("num", String.valueOf(z.optInt("num")));
        item.put("intro", z.optString("intro"));
        long created = BackendServer.secs(z.optString("created"));
        item.put("create_time", created);
        item.put("update_time", created);
        item.put("upload_time", created);
        return item;
    }

    private JSONObject materials(BackendServer.Req r) throws Exception {
        List<JSONObject> rows = s.rows("ziliao");
        sort(rows, r.get("gengduo"));
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject row : rows) {
            if (matches(row, r) && titled(row, r.get("title"))
                    && (r.get("file_type").isEmpty() || row.optString("file_type").equals(r.get("file_type")))) {
                items.add(materialFields(row, false, r));
            }
        }
        return BackendServer.ok("获取成功", "data", s.page(items, r.num("page", 1)));
    }

    private JSONObject material(BackendServer.Req r) throws Exception {
        String member = BackendServer.memberId(s.visitor(r, "member_id"));
        JSONObject row = s.find("ziliao", r.get("id"));
        if (row == null) {
            throw new BackendServer.Refusal(404, "资料不存在");
        }
        boolean bought = s.owns(member, 3, row.optString("id"));
        JSONObject data = materialFields(row, bought, r);
        data.put("is_buy", bought ? 1 : 0);
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject materialTypes() throws Exception {
        Set<String> seen = new HashSet<>();
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rows("ziliao")) {
            if (seen.add(row.optString("file_type"))) {
                data.put(new JSONObject().put("file_type", row.optString("file_type")));
            }
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    // ---- learn tab ---------------------------------------------------------------------------

    /** Bought courses of one kind, each once, with the order that gave it; bags count for their clouds. */
    private Map<JSONObject, JSONObject> bought(String member, int type) {
        Map<JSONObject, JSONObject> map = new LinkedHashMap<>();
        List<JSONObject> orders = s.paidOrders(member);
        Collections.reverse(orders);
        for (JSONObject order : orders) {
            if (order.optInt("type_id") == type) {
                JSONObject course = s.item(type, order.optString("module_id"));
                if (course != null && !map.containsKey(course)) {
                    map.put(course, order);
                }
            } else if (type == 1 && order.optInt("type_id") == 4) {
                JSONObject bag = s.find("bags", order.optString("module_id"));
                if (bag != null) {
                    for (JSONObject cloud : included(s, bag)) {
                        if (!map.containsKey(cloud)) {
                            map.put(cloud, order);
                        }
                    }
                }
            }
        }
        return map;
    }

    private int finished(String member, JSONObject cloud) {
        int count = 0;
        JSONArray chapters = cloud.optJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            if (progress(member, chapters.optJSONObject(i).optString("id")) >= 100) {
                count++;
            }
        }
        return count;
    }

    private JSONObject myClouds(BackendServer.Req r) throws Exception {
        String member = s.user(r, "member_id").optString("id");
        JSONArray data = new JSONArray();
        for (JSONObject cloud : bought(member, 1).keySet()) {
            JSONObject item = new JSONObject();
            item.put("id", cloud.optString("id"));
            item.put("title", cloud.optString("title"));
            item.put("keshi_count", String.valueOf(cloud.optJSONArray("chapters").length()));
            item.put("has_look", String.valueOf(finished(member, cloud)));
            data.put(item);
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    /** A bought cloud course with its chapters; the access lasts a year from payment. */
    private JSONObject myCloud(BackendServer.Req r) throws Exception {
        String member = s.user(r, "member_id").optString("id");
        JSONObject cloud = course("clouds", r.get("id"));
        JSONObject order = s.orderFor(member, 1, cloud.optString("id"));
        if (order == null) {
            throw new BackendServer.Refusal(422, "您还未购买该课程");
        }
        LocalDateTime end = BackendServer.time(order.optString("paid")).plusDays(365);
        List<JSONObject> teachers = teachersOf(cloud);
        JSONObject teacher = teachers.isEmpty() ? new JSONObject() : teachers.get(0);
        JSONObject data = new JSONObject();
        data.put("id", cloud.optString("id"));
        data.put("module_id", cloud.optString("id"));
        data.put("title", cloud.optString("title"));
        data.put("keshi_count", String.valueOf(cloud.optJSONArray("chapters").length()));
        data.put("finish_count", String.valueOf(finished(member, cloud)));
        data.put("expire_time", end.format(BackendServer.DAY));
        data.put("end_time", BackendServer.secs(end.format(BackendServer.TIME)));
        JSONArray list = new JSONArray();
        JSONArray chapters = cloud.optJSONArray("chapters");
        for (int i = 0; i < chapters.length(); i++) {
            JSONObject chapter = chapters.optJSONObject(i);
            JSONObject item = new JSONObject();
            item.put("id", chapter.optString("id"));
            item.put("title", chapter.optString("title"));
            item.put("nickname", teacher.optString("nickname"));
            item.put("picurl", r.url(cloud.optString("picurl")));
            item.put("wancheng", String.valueOf(progress(member, chapter.optString("id"))));
            list.put(item);
        }
        data.put("chapters", list);
        return BackendServer.ok("获取成功", "data", data);
    }

    /** Keeps how far (0..100 %) the member watched a chapter. */
    private JSONObject videoFinished(BackendServer.Req r) throws Exception {
        String member = s.user(r, "member_id").optString("id");
        String chapter = r.get("id");
        boolean known = false;
        for (JSONObject cloud : s.rows("clouds")) {
            JSONArray chapters = cloud.optJSONArray("chapters");
            for (int i = 0; i < chapters.length(); i++) {
                known |= chapters.optJSONObject(i).optString("id").equals(chapter);
            }
        }
        if (!known) {
            throw new BackendServer.Refusal(404, "视频不存在");
        }
        int value = Math.max(0, Math.min(100, r.num("wancheng", 0)));
        JSONObject row = null;
        for (JSONObject other : s.rowsOf("progress", member)) {
            if (other.optString("chapter").equals(chapter)) {
                row = other;
            }
        }
        if (row == null) {
            row = new JSONObject().put("member", member).put("chapter", chapter);
            s.add("progress", row);
        }
        row.put("wancheng", value);
        return BackendServer.ok("学习进度已保存");
    }

    private static String status(JSONArray sessions) {
        String now = BackendServer.now();
        if (sessions.optJSONObject(0).optString("sktime").compareTo(now) > 0) {
            return "未开课";
        }
        if (sessions.optJSONObject(sessions.length() - 1).optString("xktime").compareTo(now) < 0) {
            return "已结课";
        }
        return "上课中";
    }

    private static String nextClass(JSONArray sessions) {
        String now = BackendServer.now();
        for (int i = 0; i < sessions.length(); i++) {
            String start = sessions.optJSONObject(i).optString("sktime");
            if (start.compareTo(now) > 0) {
                return start;
            }
        }
        return "";
    }

    private JSONObject myOffline(BackendServer.Req r) throws Exception {
        String member = s.user(r, "member_id").optString("id");
        JSONArray data = new JSONArray();
        for (JSONObject course : bought(member, 2).keySet()) {
            JSONArray sessions = course.optJSONArray("sessions");
            JSONObject school = s.find("schools", course.optString("school"));
            JSONObject item = new JSONObject();
            item.put("id", course.optString("id"));
            item.put("x_id", course.optString("id"));
            item.put("title", course.optString("title"));
            item.put("sktime", day(sessions.optJSONObject(0).optString("sktime")));
            item.put("xktime", day(sessions.optJSONObject(sessions.length() - 1).optString("xktime")));
            item.put("address", school == null ? "" : school.optString("title") + " " + school.optString("address"));
            item.put("keshi_count", String.valueOf(sessions.length()));
            item.put("next_kaike_time", nextClass(sessions));
            item.put("kaike_status", status(sessions));
            data.put(item);
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private boolean absent(String member, String session) {
        for (JSONObject row : s.rowsOf("absences", member)) {
            if (row.optString("session").equals(session)) {
                return true;
            }
        }
        return false;
    }

    /** A bought offline course with the member's attendance: 出勤 / 缺勤 for past classes, 未开课 after. */
    private JSONObject myOfflineDetail(BackendServer.Req r) throws Exception {
        String member = s.user(r, "member_id").optString("id");
        JSONObject course = course("offline", r.get("id"));
        if (!s.owns(member, 2, course.optString("id"))) {
            throw new BackendServer.Refusal(422, "您还未购买该课程");
        }
        JSONArray sessions = course.optJSONArray("sessions");
        JSONObject school = s.find("schools", course.optString("school"));
        String now = BackendServer.now();
        int done = 0;
        int missed = 0;
        JSONArray list = new JSONArray();
        for (int i = 0; i < sessions.length(); i++) {
            JSONObject session = sessions.optJSONObject(i);
            JSONObject teacher = s.find("teachers", session.optString("teacher"));
            String state = "未开课";
            if (session.optString("xktime").compareTo(now) < 0) {
                done++;
                if (absent(member, session.optString("id"))) {
                    missed++;
                    state = "缺勤";
                } else {
                    state = "出勤";
                }
            }
            JSONObject item = new JSONObject();
            item.put("id", session.optString("id"));
            item.put("title", session.optString("title"));
            item.put("sktime", session.optString("sktime"));
            item.put("xktime", session.optString("xktime"));
            item.put("nickname", teacher == null ? "" : teacher.optString("nickname"));
            item.put("picurl", teacher == null ? "" : r.url(teacher.optString("picurl")));
            item.put("zhangjie_status", state);
            list.put(item);
        }
        JSONObject data = new JSONObject();
        data.put("title", course.optString("title"));
        data.put("sktime", day(sessions.optJSONObject(0).optString("sktime")));
        data.put("xktime", day(sessions.optJSONObject(sessions.length() - 1).optString("xktime")));
        data.put("address", school == null ? "" : school.optString("title") + " " + school.optString("address"));
        data.put("keshi_count", String.valueOf(sessions.length()));
        data.put("picurl", r.url(course.optString("picurl")));
        data.put("has_keshi_count", String.valueOf(done));
        data.put("chuqin_count", String.valueOf(done - missed));
        data.put("queqin_count", String.valueOf(missed));
        data.put("kaike_status", status(sessions));
        data.put("next_kaike_time", nextClass(sessions));
        data.put("dagang", list);
        data.put("bianqian", course.optJSONArray("btitle"));
        return BackendServer.ok("获取成功", "data", data);
    }

    /** The member's classes on one day ("2024-3-5"), and all days that have one (course_time). */
    private JSONObject schedule(BackendServer.Req r) throws Exception {
        String member = s.user(r, "member_id").optString("id");
        String wanted;
        try {
            String[] parts = r.get("time").split("-");
            wanted = LocalDate.of(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])).format(BackendServer.DAY);
        } catch (RuntimeException e) {
            throw new BackendServer.Refusal(422, "日期格式不正确");
        }
        String now = BackendServer.now();
        JSONArray list = new JSONArray();
        Set<String> days = new TreeSet<>();
        for (JSONObject course : bought(member, 2).keySet()) {
            JSONArray sessions = course.optJSONArray("sessions");
            JSONObject school = s.find("schools", course.optString("school"));
            for (int i = 0; i < sessions.length(); i++) {
                JSONObject session = sessions.optJSONObject(i);
                String start = session.optString("sktime");
                String end = session.optString("xktime");
                days.add(day(start));
                if (!day(start).equals(wanted)) {
                    continue;
                }
                JSONObject teacher = s.find("teachers", session.optString("teacher"));
                JSONObject item = new JSONObject();
                item.put("id", session.optString("id"));
                item.put("sktime", start);
                item.put("xktime", end);
                item.put("nickname", teacher == null ? "" : teacher.optString("nickname"));
                item.put("picurl", teacher == null ? "" : r.url(teacher.optString("picurl")));
                item.put("dijici", String.valueOf(i + 1));
                item.put("shengyujici", String.valueOf(sessions.length() - i - 1));
                item.put("status", start.compareTo(now) > 0 ? "待上课" : end.compareTo(now) < 0 ? "已结束" : "上课中");
                item.put("h", start.substring(11) + "-" + end.substring(11));
                item.put("parent_title", course.optString("title"));
                item.put("parent_address", school == null ? "" : school.optString("title") + " " + school.optString("address"));
                list.put(item);
            }
        }
        JSONArray courseTime = new JSONArray();
        for (String d : days) {
            courseTime.put(new JSONObject().put("ymd", d));
        }
        return BackendServer.ok("获取成功", "data", list).put("course_time", courseTime);
    }

    private JSONObject myMaterials(BackendServer.Req r) throws Exception {
        String member = s.user(r, "member_id").optString("id");
        JSONArray data = new JSONArray();
        for (JSONObject material : bought(member, 3).keySet()) {
            data.put(materialFields(material, true, r));
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    // ---- daily learning and bookcase ---------------------------------------------------------

    private JSONObject shelved(String member, String daily) {
        for (JSONObject row : s.rowsOf("bookcase", member)) {
            if (row.optString("daily").equals(daily)) {
                return row;
            }
        }
        return null;
    }

    /** type 1 when the item is in the member's bookcase. */
    private JSONObject dailyFields(JSONObject row, String member, BackendServer.Req r) throws Exception {
        JSONObject item = new JSONObject();
        item.put("id", row.optString("id"));
        item.put("title", row.optString("title"));
        item.put("shijian", row.optString("shijian"));
        item.put("type", shelved(member, row.optString("id")) == null ? 0 : 1);
        item.put("typeid", row.optInt("typeid"));
        item.put("picurl", r.url(row.optString("picurl")));
        return item;
    }

    /** Today's item of typeid (1 reading, 2 words): the newest one published up to today. */
    private JSONObject daily(BackendServer.Req r) throws Exception {
        String member = BackendServer.memberId(s.visitor(r, "uid"));
        JSONObject best = null;
        for (JSONObject row : s.rows("daily")) {
            if (row.optInt("typeid") == r.num("typeid", 1) && row.optString("shijian").compareTo(BackendServer.today()) <= 0
                    && (best == null || row.optString("shijian").compareTo(best.optString("shijian")) > 0)) {
                best = row;
            }
        }
        if (best == null) {
            throw new BackendServer.Refusal(404, "今日暂无内容");
        }
        return BackendServer.ok("获取成功", "data", dailyFields(best, member, r));
    }

    private JSONObject dailyDetail(BackendServer.Req r) throws Exception {
        String member = BackendServer.memberId(s.visitor(r, "uid"));
        JSONObject row = s.find("daily", r.get("id"));
        if (row == null) {
            throw new BackendServer.Refusal(404, "内容不存在");
        }
        return BackendServer.ok("获取成功", "data", dailyFields(row, member, r));
    }

    /** Puts the item in the bookcase (200) or takes it out when it is there (300). */
    private JSONObject toggleBookcase(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONObject row = s.find("daily", r.get("id"));
        if (row == null) {
            throw new BackendServer.Refusal(404, "内容不存在");
        }
        JSONObject entry = shelved(member, row.optString("id"));
        if (entry != null) {
            s.remove("bookcase", entry);
            return BackendServer.reply(300, "已移出书架");
        }
        s.add("bookcase", new JSONObject().put("member", member).put("daily", row.optString("id")).put("created", BackendServer.now()));
        return BackendServer.ok("已加入书架");
    }

    private JSONObject bookcase(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONArray data = new JSONArray();
        List<JSONObject> entries = s.rowsOf("bookcase", member);
        Collections.reverse(entries);
        for (JSONObject entry : entries) {
            JSONObject row = s.find("daily", entry.optString("daily"));
            if (row != null && (r.get("typeid").isEmpty() || row.optInt("typeid") == r.num("typeid", 0))
                    && titled(row, r.get("keywords"))) {
                data.put(dailyFields(row, member, r));
            }
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    // ---- tests -------------------------------------------------------------------------------

    private JSONObject test(String id) throws BackendServer.Refusal {
        JSONObject test = s.find("tests", id);
        if (test == null) {
            throw new BackendServer.Refusal(404, "试卷不存在");
        }
        return test;
    }

    private JSONObject question(String id) {
        for (JSONObject test : s.rows("tests")) {
            JSONArray questions = test.optJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                if (questions.optJSONObject(i).optString("id").equals(id)) {
                    return questions.optJSONObject(i);
                }
            }
        }
        return null;
    }

    private JSONObject testOf(String questionId) {
        for (JSONObject test : s.rows("tests")) {
            JSONArray questions = test.optJSONArray("questions");
            for (int i = 0; i < questions.length(); i++) {
                if (questions.optJSONObject(i).optString("id").equals(questionId)) {
                    return test;
                }
            }
        }
        return null;
    }

    private JSONObject attempt(String member, String test) {
        for (JSONObject row : s.rowsOf("attempts", member)) {
            if (row.optString("test").equals(test)) {
                return row;
            }
        }
        return null;
    }

    private JSONObject collected(String member, String question) {
        for (JSONObject row : s.rowsOf("collections", member)) {
            if (row.optString("qid").equals(question)) {
                return row;
            }
        }
        return null;
    }

    static String points(double value) {
        return value == Math.floor(value) ? String.valueOf((long) value) : String.valueOf(value);
    }

    private static double total(JSONObject test) {
        double sum = 0;
        JSONArray questions = test.optJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            sum += BackendServer.amount(questions.optJSONObject(i).optString("fenshu"));
        }
        return sum;
    }

    /**
     * A question as the answering and resolution pages read it: options in daan (single choice)
     * or daan1 (multiple choice); picurl the picture of a picture question, picurl1 the PDF of a
     * PDF question; answer_N the reference answer of a type-N question (4 to 7).
     */
    private JSONObject questionFields(JSONObject q, String member, BackendServer.Req r) throws Exception {
        int type = q.optInt("type");
        JSONObject item = new JSONObject();
        item.put("id", q.optString("id"));
        item.put("title", q.optString("title"));
        item.put("type", type);
        item.put("content", q.optString("content"));
        item.put("fenshu", q.optString("fenshu"));
        item.put("picurl", r.url(q.optString("picurl")));
        item.put("picurl1", r.url(q.optString("pdf")));
        item.put("shoucang", collected(member, q.optString("id")) == null ? 0 : 1);
        JSONArray options = q.optJSONArray("options");
        item.put(type == 2 ? "daan1" : "daan", options == null ? new JSONArray() : options);
        for (int n = 1; n <= 7; n++) {
            item.put("answer_" + n, n == type && n >= 4 ? q.optString("answer").split("\\|")[0] : "");
        }
        return item;
    }

    /** The correct answer in the resolution pages' form: xuan for single/judge, xuan1 for multiple. */
    private static void keyFields(JSONObject item, JSONObject q, boolean multipleAsArray) throws Exception {
        int type = q.optInt("type");
        item.put("xuan", type == 1 || type == 3 ? q.optString("xuan") : "");
        String multiple = type == 2 ? q.optString("xuan1") : "";
        if (multipleAsArray) {
            JSONArray list = new JSONArray();
            for (String part : multiple.split(",")) {
                if (!part.trim().isEmpty()) {
                    list.put(Integer.parseInt(part.trim()));
                }
            }
            item.put("xuan1", list);
        } else {
            item.put("xuan1", multiple);
        }
    }

    /** true right, false wrong, null for answers a teacher has to mark (types 4, 5, 6). */
    private static Boolean correct(JSONObject q, String answer) {
        answer = answer == null ? "" : answer.trim();
        int type = q.optInt("type");
        if (type == 1 || type == 3) {
            return answer.equals(q.optString("xuan"));
        } else if (type == 2) {
            return choices(answer).equals(choices(q.optString("xuan1")));
        } else if (type == 7) {
            for (String accepted : q.optString("answer").split("\\|")) {
                if (!answer.isEmpty() && accepted.trim().equalsIgnoreCase(answer)) {
                    return true;
                }
            }
            return false;
        }
        return null;
    }

    private static Set<String> choices(String text) {
        Set<String> set = new HashSet<>();
        for (String part : text.split(",")) {
            if (!part.trim().isEmpty()) {
                set.add(part.trim());
            }
        }
        return set;
    }

    /**
     * Scores a handed-in attempt against the correct answers: score, right and wrong question
     * numbers, points per question; over is 0 while a question needs a teacher's marking. Wrong
     * answers go into the member's wrong book.
     */
    private void score(JSONObject attempt, JSONObject test) throws Exception {
        JSONObject answers = attempt.optJSONObject("answers");
        JSONArray questions = test.optJSONArray("questions");
        double score = 0;
        boolean pending = false;
        JSONArray right = new JSONArray();
        JSONArray wrong = new JSONArray();
        JSONObject got = new JSONObject();
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.optJSONObject(i);
            String answer = answers == null ? "" : answers.optString(q.optString("id"));
            Boolean ok = correct(q, answer);
            double value = 0;
            if (ok == null) {
                pending = true;
            } else if (ok) {
                value = BackendServer.amount(q.optString("fenshu"));
                right.put(String.valueOf(i + 1));
            } else {
                wrong.put(String.valueOf(i + 1));
                addWrong(attempt.optString("member"), q, test, answer, attempt.optString("submitted"));
            }
            score += value;
            got.put(q.optString("id"), value);
        }
        attempt.put("score", points(score));
        attempt.put("over", pending ? 0 : 1);
        attempt.put("right", right);
        attempt.put("wrong", wrong);
        attempt.put("got", got);
    }

    private void addWrong(String member, JSONObject q, JSONObject test, String answer, String when) throws Exception {
        JSONObject entry = null;
        for (JSONObject row : s.rowsOf("wrongbook", member)) {
            if (row.optString("qid").equals(q.optString("id"))) {
                entry = row;
            }
        }
        if (entry == null) {
            entry = s.add("wrongbook", new JSONObject().put("member", member).put("qid", q.optString("id")));
        }
        entry.put("test", test.optString("id"));
        entry.put("answer", answer);
        entry.put("created", when);
    }

    /** Attempts handed in in the seed are scored like any other. */
    void scoreSeededAttempts() throws Exception {
        for (JSONObject attempt : s.rows("attempts")) {
            if (!attempt.optString("submitted").isEmpty()) {
                score(attempt, test(attempt.optString("test")));
            }
        }
    }

    private void handIn(JSONObject attempt, JSONObject test) throws Exception {
        attempt.put("submitted", BackendServer.now());
        score(attempt, test);
    }

    /** leibie 0 tests, 1 homework; wancheng 0 not handed in, 1 handed in. */
    private JSONObject testList(BackendServer.Req r) throws Exception {
        String member = s.user(r, "member_id").optString("id");
        boolean done = r.get("wancheng").equals("1");
        List<JSONObject> tests = s.rows("tests");
        Collections.reverse(tests);
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject test : tests) {
            if (!r.get("leibie").isEmpty() && test.optInt("leibie") != r.num("leibie", 0)) {
                continue;
            }
            JSONObject attempt = attempt(member, test.optString("id"));
            boolean handedIn = attempt != null && !attempt.optString("submitted").isEmpty();
            if (handedIn != done) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("id", test.optString("id"));
            item.put("title", test.optString("title"));
            item.put("sktime", test.optString("sktime"));
            item.put("xktime", test.optString("xktime"));
            item.put("zongfen", points(total(test)));
            item.put("tijiao_time", handedIn ? attempt.optString("submitted") : "");
            item.put("create_time", test.optString("created"));
            item.put("zt", handedIn ? 2 : attempt == null ? 0 : 1);
            items.add(item);
        }
        return BackendServer.ok("获取成功", "data", s.page(items, r.num("page", 1)));
    }

    /** The questions with the member's saved answers; delete=1 starts the test over. The clock starts here. */
    private JSONObject questions(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONObject test = test(r.get("id"));
        JSONObject attempt = attempt(member, test.optString("id"));
        if (attempt != null && r.num("delete", 0) == 1) {
            s.remove("attempts", attempt);
            attempt = null;
        }
        if (attempt == null) {
            attempt = new JSONObject();
            attempt.put("member", member);
            attempt.put("test", test.optString("id"));
            attempt.put("answers", new JSONObject());
            attempt.put("key", 0);
            attempt.put("resttime", 0);
            attempt.put("start", BackendServer.now());
            attempt.put("submitted", "");
            s.add("attempts", attempt);
        }
        JSONArray list = new JSONArray();
        JSONArray questions = test.optJSONArray("questions");
        for (int i = 0; i < questions.length(); i++) {
            JSONObject q = questions.optJSONObject(i);
            JSONObject item = questionFields(q, member, r);
            item.put("answer", attempt.optJSONObject("answers").optString(q.optString("id")));
            list.put(item);
        }
        JSONObject data = new JSONObject();
        data.put("shichang", test.optInt("shichang"));
        data.put("length", questions.length());
        data.put("zongfen", points(total(test)));
        data.put("data", list);
        return BackendServer.ok("获取成功", "data", data);
    }

    /** 200 with the seconds left; 400 when there is no time limit; 300 when time ran out (handed in). */
    private JSONObject countdown(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONObject test = test(r.get("qid"));
        if (test.optInt("leibie") == 1 || test.optInt("shichang") <= 0) {
            return BackendServer.reply(400, "不限时").put("data", 0);
        }
        JSONObject attempt = attempt(member, test.optString("id"));
        if (attempt == null) {
            throw new BackendServer.Refusal(422, "请先开始答题");
        }
        if (!attempt.optString("submitted").isEmpty()) {
            return BackendServer.reply(300, "试卷已提交").put("data", 0);
        }
        long left = BackendServer.secs(attempt.optString("start")) + test.optInt("shichang") * 60L - BackendServer.nowSecs();
        if (left <= 0) {
            handIn(attempt, test);
            return BackendServer.reply(300, "考试时间已到，已自动交卷").put("data", 0);
        }
        return BackendServer.ok("获取成功", "data", left);
    }

    private JSONObject lastPosition(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONObject test = test(r.get("qid"));
        JSONObject attempt = attempt(member, test.optString("id"));
        int key = attempt == null ? 0 : attempt.optInt("key");
        return BackendServer.ok("获取成功", "data", Math.max(0, Math.min(key, test.optJSONArray("questions").length() - 1)));
    }

    /**
     * Saves the answers in "list" (objects with qid, answer, exit ...) with the position "key";
     * exit 1 hands the test in and scores it.
     */
    private JSONObject answer(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONObject test = test(r.get("qid"));
        JSONObject attempt = attempt(member, test.optString("id"));
        if (attempt == null) {
            throw new BackendServer.Refusal(422, "请先开始答题");
        }
        if (!attempt.optString("submitted").isEmpty()) {
            throw new BackendServer.Refusal(422, "试卷已提交，不能重复提交");
        }
        JSONArray list;
        try {
            list = new JSONArray(r.get("list"));
        } catch (Exception e) {
            throw new BackendServer.Refusal(422, "答案格式不正确");
        }
        boolean exit = false;
        JSONObject answers = attempt.optJSONObject("answers");
        for (int i = 0; i < list.length(); i++) {
            JSONObject entry = list.optJSONObject(i);
            if (entry == null) {
                continue;
            }
            JSONObject q = question(entry.optString("qid"));
            if (q != null && testOf(q.optString("id")) == test) {
                answers.put(q.optString("id"), entry.optString("answer"));
            }
            exit |= entry.optInt("exit") == 1;
        }
        attempt.put("key", r.num("key", 0));
        attempt.put("resttime", r.num("resttime", 0));
        if (exit) {
            handIn(attempt, test);
            return BackendServer.ok("交卷成功");
        }
        return BackendServer.ok("答案已保存");
    }

    private List<JSONObject> handedIn(String member, String leibie) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject attempt : s.rowsOf("attempts", member)) {
            JSONObject test = s.find("tests", attempt.optString("test"));
            if (test != null && !attempt.optString("submitted").isEmpty()
                    && (leibie.isEmpty() || String.valueOf(test.optInt("leibie")).equals(leibie))) {
                list.add(attempt);
            }
        }
        // Later hand-ins first, also when two share the same second.
        Collections.reverse(list);
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("submitted").compareTo(a.optString("submitted"));
            }
        });
        return list;
    }

    private JSONObject resultList(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject attempt : handedIn(member, r.get("leibie"))) {
            JSONObject test = s.find("tests", attempt.optString("test"));
            JSONObject item = new JSONObject();
            item.put("id", test.optString("id"));
            item.put("title", test.optString("title"));
            item.put("sktime", test.optString("sktime"));
            item.put("xktime", test.optString("xktime"));
            item.put("content", attempt.optString("score"));
            item.put("tijiao_time", attempt.optString("submitted"));
            item.put("create_time", attempt.optString("submitted"));
            item.put("zt", 2);
            item.put("over", attempt.optInt("over"));
            items.add(item);
        }
        return BackendServer.ok("获取成功", "data", s.page(items, r.num("page", 1)));
    }

    private JSONObject handedInAttempt(String member, String test) throws BackendServer.Refusal {
        JSONObject attempt = attempt(member, test);
        if (attempt == null || attempt.optString("submitted").isEmpty()) {
            throw new BackendServer.Refusal(422, "尚未交卷");
        }
        return attempt;
    }

    /** Score, time taken and the numbers of the questions answered right and wrong. */
    private JSONObject result(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        test(r.get("id"));
        JSONObject attempt = handedInAttempt(member, r.get("id"));
        long used = Math.max(0, BackendServer.secs(attempt.optString("submitted")) - BackendServer.secs(attempt.optString("start")));
        JSONObject data = new JSONObject();
        data.put("content", attempt.optString("score"));
        data.put("content_list", attempt.optString("score"));
        data.put("yongshi", (used / 60) + "分" + (used % 60) + "秒");
        data.put("truenum", String.valueOf(attempt.optJSONArray("right").length()));
        data.put("wrongnum", String.valueOf(attempt.optJSONArray("wrong").length()));
        data.put("true", attempt.optJSONArray("right"));
        data.put("wrong", attempt.optJSONArray("wrong"));
        return BackendServer.ok("获取成功", "data", data);
    }

    private List<JSONObject> newestFirst(String table, String member) {
        List<JSONObject> rows = s.rowsOf(table, member);
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int byTime = b.optString("created").compareTo(a.optString("created"));
                return byTime != 0 ? byTime : Integer.parseInt(b.optString("id")) - Integer.parseInt(a.optString("id"));
            }
        });
        return rows;
    }

    /** Moves from position index: page "1" to the next, "2" to the previous, anything else stays. */
    private static int step(int index, int size, String page) throws BackendServer.Refusal {
        if (page.equals("1")) {
            index++;
        } else if (page.equals("2")) {
            index--;
        }
        if (index < 0) {
            throw new BackendServer.Refusal(422, "已是第一题");
        }
        if (index >= size) {
            throw new BackendServer.Refusal(422, "已是最后一题");
        }
        return index;
    }

    private static String verdict(Boolean ok, String answer) {
        if (answer == null || answer.isEmpty()) {
            return "未作答";
        }
        return ok == null ? "待批改" : ok ? "回答正确" : "回答错误";
    }

    /** Wrong book: id is the entry (for removing), qid the question, sid the test. */
    private JSONObject wrongList(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject entry : newestFirst("wrongbook", member)) {
            JSONObject q = question(entry.optString("qid"));
            JSONObject item = questionFields(q, member, r);
            item.put("id", entry.optString("id"));
            item.put("qid", q.optString("id"));
            item.put("sid", entry.optString("test"));
            item.put("time", entry.optString("created"));
            items.add(item);
        }
        return BackendServer.ok("获取成功", "data", s.page(items, r.num("page", 1)));
    }

    /** One wrong-book question (id = question id) with the member's answer and the right one. */
    private JSONObject wrongBookDetail(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        List<JSONObject> entries = newestFirst("wrongbook", member);
        int index = -1;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).optString("qid").equals(r.get("id"))) {
                index = i;
            }
        }
        if (index < 0) {
            throw new BackendServer.Refusal(404, "错题不存在");
        }
        JSONObject entry = entries.get(step(index, entries.size(), r.get("page")));
        JSONObject q = question(entry.optString("qid"));
        JSONObject item = questionFields(q, member, r);
        keyFields(item, q, false);
        String answer = entry.optString("answer");
        item.put("sid", entry.optString("test"));
        item.put("answer", answer);
        item.put("pfenshu", "0");
        item.put("result", verdict(correct(q, answer), answer));
        item.put("time", entry.optString("created"));
        return BackendServer.ok("获取成功", "data", item);
    }

    /** The questions of a handed-in test (parentid) one by one, with the member's answers and points. */
    private JSONObject testResolution(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONObject test = test(r.get("parentid"));
        JSONObject attempt = handedInAttempt(member, test.optString("id"));
        JSONArray questions = test.optJSONArray("questions");
        int index = 0;
        if (!r.get("id").isEmpty()) {
            index = -1;
            for (int i = 0; i < questions.length(); i++) {
                if (questions.optJSONObject(i).optString("id").equals(r.get("id"))) {
                    index = i;
                }
            }
            if (index < 0) {
                throw new BackendServer.Refusal(404, "题目不存在");
            }
            index = step(index, questions.length(), r.get("page"));
        }
        JSONObject q = questions.optJSONObject(index);
        String answer = attempt.optJSONObject("answers").optString(q.optString("id"));
        JSONObject item = questionFields(q, member, r);
        keyFields(item, q, false);
        item.put("sid", test.optString("id"));
        item.put("answer", answer);
        item.put("pfenshu", points(attempt.optJSONObject("got").optDouble(q.optString("id"), 0)));
        item.put("result", verdict(correct(q, answer), answer));
        item.put("time", attempt.optString("submitted"));
        return BackendServer.ok("获取成功", "data", item);
    }

    private JSONObject removeWrong(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONObject entry = s.find("wrongbook", r.get("id"));
        if (entry == null || !entry.optString("member").equals(member)) {
            throw new BackendServer.Refusal(404, "错题不存在");
        }
        s.remove("wrongbook", entry);
        return BackendServer.ok("已移出错题本");
    }

    /** Collects the question (200) or, when it is collected, takes it out (300). */
    private JSONObject toggleCollect(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        JSONObject q = question(r.get("id"));
        if (q == null) {
            throw new BackendServer.Refusal(404, "题目不存在");
        }
        JSONObject entry = collected(member, q.optString("id"));
        if (entry != null) {
            s.remove("collections", entry);
            return BackendServer.reply(300, "已取消收藏");
        }
        s.add("collections", new JSONObject().put("member", member).put("qid", q.optString("id")).put("created", BackendServer.now()));
        return BackendServer.ok("收藏成功");
    }

    /** Collected questions: id is the question, sid the collection entry. */
    private JSONObject collectList(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        List<JSONObject> items = new ArrayList<>();
        for (JSONObject entry : newestFirst("collections", member)) {
            JSONObject item = questionFields(question(entry.optString("qid")), member, r);
            item.put("sid", entry.optString("id"));
            item.put("time", entry.optString("created"));
            items.add(item);
        }
        return BackendServer.ok("获取成功", "data", s.page(items, r.num("page", 1)));
    }

    private JSONObject collectDetail(BackendServer.Req r) throws Exception {
        String member = s.user(r, "uid").optString("id");
        List<JSONObject> entries = newestFirst("collections", member);
        int index = -1;
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).optString("id").equals(r.get("sid"))) {
                index = i;
            }
        }
        if (index < 0) {
            throw new BackendServer.Refusal(404, "收藏不存在");
        }
        JSONObject entry = entries.get(step(index, entries.size(), r.get("page")));
        JSONObject q = question(entry.optString("qid"));
        JSONObject item = questionFields(q, member, r);
        keyFields(item, q, true);
        item.put("sid", entry.optString("id"));
        item.put("time", entry.optString("created"));
        return BackendServer.ok("获取成功", "data", item);
    }
}
