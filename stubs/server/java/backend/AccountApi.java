// Stand-in for the app's own backend server (not to be had), built for the tests and the start
// command only, not part of the app: accounts, SMS codes, WeChat binding, profile, invitations,
// study points, coupons, orders and payment, evaluations, feedback, sign-ups and results enquiry.
package backend;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class AccountApi {

    private final BackendServer s;

    AccountApi(BackendServer server) {
        this.s = server;
    }

    /** Answers the path, or null when it is not one of these. */
    JSONObject handle(String path, BackendServer.Req r) throws Exception {
        switch (path) {
            case "login/index":
                return login(r);
            case "login/bindSMS":
                return sendCode(r);
            case "login/reg":
                return register(r);
            case "login/forget_password":
                return forgetPassword(r);
            case "login/update_password":
                return changePassword(r);
            case "login/iswechat":
                return isWechat(r);
            case "login/wechat":
                return wechat(r);
            case "login/deletewechat":
                return unbindWechat(r);
            case "my/tel_update":
                return changePhone(r);
            case "my/zhanghao":
                return account(r);
            case "center/index":
                return center(r);
            case "message/index":
                return personInfo(r);
            case "my/message_update":
                return updatePersonInfo(r);
            case "my/upload":
                return upload(r);
            case "my/team":
                return team(r);
            case "my/yaoqing_select":
                return inviterInfo(r);
            case "my/yaoqing":
                return setInviter(r);
            case "order/my_integral":
                return points(r);
            case "my/find":
                return results(r);
            case "fankui/create":
                return feedback(r);
            case "member_coupon/index":
                return coupons(r);
            case "member_coupon/exchange":
                return exchange(r);
            case "order/order_list":
                return BackendServer.ok("获取成功", "data", preview(r));
            case "order/create":
                return createOrder(r);
            case "order/zero_pay":
                return zeroPay(r);
            case "wechatpay/unifiedorder":
                return wechatPay(r);
            case "alipay/unifiedorder":
                return aliPay(r);
            case "order/my":
                return myOrders(r);
            case "order/view":
                return orderDetail(r);
            case "order/cancel":
                return cancel(r);
            case "order/cancel_reason":
                return cancelReasons();
            case "order/evaluate":
                return evaluate(r);
            case "order/my_evaluate":
                return myEvaluations(r);
            case "zhaosheng/index":
                return activities(r);
            case "zhaosheng/show":
                return activity(r);
            case "zhaosheng/insert":
                return signUp(r);
            case "zhaosheng/selected":
                return mySignUps(r);
            case "zahuopu/index":
                return plainList("bodega", r);
            case "fengcai/index":
                return plainList("students", r);
            default:
                return null;
        }
    }

    // ---- accounts ----------------------------------------------------------------------------

    private JSONObject login(BackendServer.Req r) throws Exception {
        JSONObject user = s.findBy("users", "mobile", r.get("username"));
        if (user == null) {
            throw new BackendServer.Refusal(401, "该手机号未注册");
        }
        if (!user.optString("password").equals(r.get("password"))) {
            throw new BackendServer.Refusal(422, "密码错误");
        }
        return BackendServer.ok("登录成功", "userid", user.optString("id"));
    }

    /** type "1" register, "2" change phone (number must be free), "3" forgotten password (must exist). */
    private JSONObject sendCode(BackendServer.Req r) throws Exception {
        String phone = r.get("mobile");
        if (!phone.matches("1\\d{10}")) {
            throw new BackendServer.Refusal(422, "请输入正确的手机号");
        }
        boolean known = s.findBy("users", "mobile", phone) != null;
        String type = r.get("type");
        if (type.equals("1") && known) {
            throw new BackendServer.Refusal(422, "该手机号已注册");
        }
        if (type.equals("2") && known) {
            throw new BackendServer.Refusal(422, "该手机号已被绑定");
        }
        if (type.equals("3") && !known) {
            throw new BackendServer.Refusal(422, "该手机号未注册");
        }
        s.issueCode(phone);
        return BackendServer.ok("验证码已发送");
    }

    private JSONObject register(BackendServer.Req r) throws Exception {
        String phone = r.get("username");
        if (!phone.matches("1\\d{10}")) {
            throw new BackendServer.Refusal(422, "请输入正确的手机号");
        }
        if (s.findBy("users", "mobile", phone) != null) {
            throw new BackendServer.Refusal(422, "该手机号已注册");
        }
        s.checkCode(phone, r.get("yzm"));
        checkPassword(r.get("password"));
        JSONObject user = new JSONObject();
        user.put("mobile", phone);
        user.put("password", r.get("password"));
        user.put("nickname", "学员" + phone.substring(7));
        user.put("sex", 0);
        user.put("sign_time", "");
        user.put("school", "");
        user.put("nianji", "");
        user.put("headimgurl", "/img/avatar.png");
        user.put("openid", "");
        user.put("wx_nickname", "");
        user.put("inviter", "");
        user.put("invited_time", "");
        int points = s.db.getJSONObject("settings").optInt("register_points");
        user.put("integral", points);
        user.put("balance", "0.00");
        user.put("created", BackendServer.now());
        s.add("users", user);
        user.put("yaoqing", "SJ" + (1000 + Integer.parseInt(user.optString("id"))));
        if (points > 0) {
            s.addPoints(user, "+", "注册赠送", points, "");
        }
        s.useCode(phone);
        return BackendServer.ok("注册成功", "userid", user.optString("id"));
    }

    private void checkPassword(String password) throws BackendServer.Refusal {
        if (password.length() < 6) {
            throw new BackendServer.Refusal(422, "密码不能少于6位");
        }
    }

    private JSONObject forgetPassword(BackendServer.Req r) throws Exception {
        String phone = r.get("username");
        JSONObject user = s.findBy("users", "mobile", phone);
        if (user == null) {
            throw new BackendServer.Refusal(401, "该手机号未注册");
        }
        s.checkCode(phone, r.get("yzm"));
        checkPassword(r.get("password"));
        if (!r.get("password").equals(r.get("rpassword"))) {
            throw new BackendServer.Refusal(422, "两次输入的密码不一致");
        }
        user.put("password", r.get("password"));
        s.useCode(phone);
        return BackendServer.ok("密码已重置，请重新登录");
    }

    private JSONObject changePassword(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "username");
        if (!user.optString("password").equals(r.get("password"))) {
            throw new BackendServer.Refusal(422, "原密码错误");
        }
        checkPassword(r.get("newpassword"));
        if (!r.get("newpassword").equals(r.get("repassword"))) {
            throw new BackendServer.Refusal(422, "两次输入的密码不一致");
        }
        user.put("password", r.get("newpassword"));
        return BackendServer.ok("密码修改成功");
    }

    /** With openid: 200 + userid when a user is bound to it, else 300. Otherwise 200/300 for the user's own binding. */
    private JSONObject isWechat(BackendServer.Req r) throws Exception {
        if (!r.get("openid").isEmpty()) {
            JSONObject user = s.findBy("users", "openid", r.get("openid"));
            if (user == null) {
                return BackendServer.reply(300, "该微信未绑定账号");
            }
            return BackendServer.ok("已绑定", "userid", user.optString("id"));
        }
        JSONObject user = s.user(r, "uid");
        if (user.optString("openid").isEmpty()) {
            return BackendServer.reply(300, "未绑定微信");
        }
        return BackendServer.ok("已绑定微信");
    }

    /** Binds WeChat to the user named by "username"; without one, logs in by openid. */
    private JSONObject wechat(BackendServer.Req r) throws Exception {
        String openid = r.get("openid");
        if (openid.isEmpty()) {
            throw new BackendServer.Refusal(422, "微信授权失败");
        }
        JSONObject owner = s.findBy("users", "openid", openid);
        if (r.get("username").isEmpty()) {
            if (owner == null) {
                throw new BackendServer.Refusal(401, "该微信未绑定账号");
            }
            return BackendServer.ok("登录成功", "userid", owner.optString("id"));
        }
        JSONObject user = s.user(r, "username");
        if (owner != null && owner != user) {
            throw new BackendServer.Refusal(422, "该微信已绑定其他账号");
        }
        user.put("openid", openid);
        user.put("wx_nickname", r.get("nickname"));
        user.put("wx_headimgurl", r.get("headimgurl"));
        return BackendServer.ok("绑定成功");
    }

    private JSONObject unbindWechat(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "username");
        if (user.optString("openid").isEmpty()) {
            throw new BackendServer.Refusal(422, "未绑定微信");
        }
        user.put("openid", "");
        user.put("wx_nickname", "");
        user.put("wx_headimgurl", "");
        return BackendServer.ok("解绑成功");
    }

    private JSONObject changePhone(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        String phone = r.get("mobile");
        JSONObject owner = s.findBy("users", "mobile", phone);
        if (owner != null) {
            throw new BackendServer.Refusal(422, owner == user ? "新手机号与原手机号相同" : "该手机号已被绑定");
        }
        s.checkCode(phone, r.get("yzm"));
        user.put("mobile", phone);
        s.useCode(phone);
        return BackendServer.ok("手机号修改成功");
    }

    private JSONObject account(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONObject data = new JSONObject();
        data.put("mobile", user.optString("mobile"));
        data.put("nickname", user.optString("nickname"));
        data.put("weixin", user.optString("wx_nickname"));
        data.put("bangding", user.optString("openid").isEmpty() ? 0 : 1);
        return BackendServer.ok("获取成功", "data", data);
    }

    private List<JSONObject> invitees(JSONObject user) {
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject other : s.rows("users")) {
            if (!user.optString("yaoqing").isEmpty() && other.optString("inviter").equals(user.optString("yaoqing"))) {
                list.add(other);
            }
        }
        return list;
    }

    private JSONObject center(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONObject settings = s.db.getJSONObject("settings");
        JSONObject info = new JSONObject();
        info.put("yaoqing", user.optString("yaoqing"));
        info.put("headimgurl", r.url(user.optString("headimgurl")));
        info.put("nickname", user.optString("nickname"));
        info.put("integral", String.valueOf(user.optInt("integral")));
        info.put("balance", user.optString("balance"));
        JSONObject data = new JSONObject();
        data.put("info", settings.optString("kefu"));
        data.put("user", info);
        data.put("team", String.valueOf(invitees(user).size()));
        data.put("url", r.url(settings.optString("site")));
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject personInfo(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONObject data = new JSONObject();
        data.put("headimgurl", r.url(user.optString("headimgurl")));
        data.put("nickname", user.optString("nickname"));
        data.put("sign_time", user.optString("sign_time"));
        data.put("school", user.optString("school"));
        data.put("nianji", user.optString("nianji"));
        data.put("sex", user.optInt("sex"));
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject updatePersonInfo(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        String[] fields = {"nickname", "sign_time", "school", "nianji"};
        for (String field : fields) {
            if (r.has(field)) {
                user.put(field, r.get(field));
            }
        }
        if (r.has("sex")) {
            user.put("sex", r.num("sex", user.optInt("sex")));
        }
        List<BackendServer.Part> head = r.files.get("headimgurl");
        if (head != null && !head.isEmpty()) {
            user.put("headimgurl", s.saveUpload(head.get(0)));
        }
        return BackendServer.ok("保存成功");
    }

    /** Success here is code 0 with the picture's address in "img". */
    private JSONObject upload(BackendServer.Req r) throws Exception {
        List<BackendServer.Part> files = r.files.get("file_data");
        if (files == null || files.isEmpty() || files.get(0).data.length == 0) {
            throw new BackendServer.Refusal(422, "请选择图片");
        }
        JSONObject answer = BackendServer.reply(0, "上传成功");
        answer.put("img", r.url(s.saveUpload(files.get(0))));
        return answer;
    }

    private JSONObject team(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONArray data = new JSONArray();
        for (JSONObject other : invitees(user)) {
            JSONObject row = new JSONObject();
            row.put("nickname", other.optString("nickname"));
            row.put("update_time", other.optString("invited_time"));
            row.put("headimgurl", r.url(other.optString("headimgurl")));
            data.put(row);
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    /** 200: no inviter yet; 300: the inviter's code is in "data". */
    private JSONObject inviterInfo(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        if (user.optString("inviter").isEmpty()) {
            return BackendServer.ok("未填写邀请码", "data", "");
        }
        return BackendServer.reply(300, "已填写邀请码").put("data", user.optString("inviter"));
    }

    private JSONObject setInviter(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        String code = r.get("yaoqing");
        if (!user.optString("inviter").isEmpty()) {
            throw new BackendServer.Refusal(422, "已填写过邀请码");
        }
        JSONObject inviter = s.findBy("users", "yaoqing", code);
        if (code.isEmpty() || inviter == null) {
            throw new BackendServer.Refusal(422, "邀请码不存在");
        }
        if (inviter == user) {
            throw new BackendServer.Refusal(422, "不能填写自己的邀请码");
        }
        user.put("inviter", code);
        user.put("invited_time", BackendServer.now());
        int points = s.db.getJSONObject("settings").optInt("invite_points");
        if (points > 0) {
            inviter.put("integral", inviter.optInt("integral") + points);
            s.addPoints(inviter, "+", "邀请好友", points, "");
            List<JSONObject> log = s.rows("points");
            log.get(log.size() - 1).put("order_username", user.optString("nickname"));
        }
        return BackendServer.ok("填写成功");
    }

    /** Study-point history; mark "+" income, "-" spending, empty for both. */
    private JSONObject points(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "member_id");
        String mark = r.get("mark");
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> log = s.rowsOf("points", user.optString("id"));
        Collections.reverse(log);
        for (JSONObject row : log) {
            if (!mark.isEmpty() && !mark.equals(row.optString("mark"))) {
                continue;
            }
            JSONObject item = new JSONObject();
            item.put("order_number", row.optString("order_number"));
            item.put("mark", row.optString("mark"));
            item.put("type", row.optString("type"));
            item.put("integral", String.valueOf(row.optInt("integral")));
            item.put("order_username", row.optString("order_username"));
            item.put("create_time", BackendServer.secs(row.optString("created")));
            items.add(item);
        }
        JSONObject answer = BackendServer.ok("获取成功", "data", s.page(items, r.num("page", 1)));
        answer.put("balance", String.valueOf(user.optInt("integral")));
        return answer;
    }

    private JSONObject results(BackendServer.Req r) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rows("results")) {
            if (row.optString("tel").equals(r.get("tel")) && row.optString("name").equals(r.get("name"))) {
                JSONObject item = new JSONObject();
                String[] fields = {"name", "sname", "riqi", "result", "mingci", "count", "tel"};
                for (String field : fields) {
                    item.put(field, row.optString(field));
                }
                data.put(item);
            }
        }
        return BackendServer.ok(data.length() == 0 ? "暂无成绩信息" : "查询成功", "data", data);
    }

    private JSONObject feedback(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        if (r.get("content").isEmpty()) {
            throw new BackendServer.Refusal(422, "请输入反馈内容");
        }
        JSONArray pictures = new JSONArray();
        List<BackendServer.Part> files = r.files.get("picarr");
        if (files != null) {
            for (BackendServer.Part part : files) {
                pictures.put(r.url(s.saveUpload(part)));
            }
        }
        JSONObject row = new JSONObject();
        row.put("member", user.optString("id"));
        row.put("tel", r.get("tel"));
        row.put("content", r.get("content"));
        row.put("pics", pictures);
        row.put("created", BackendServer.now());
        s.add("feedback", row);
        return BackendServer.ok("提交成功，感谢您的反馈");
    }

    // ---- coupons -----------------------------------------------------------------------------

    private boolean expired(JSONObject coupon) {
        return coupon.optString("end").compareTo(BackendServer.today()) < 0;
    }

    /** A member coupon usable now for an order of that type and price, or a refusal. */
    private JSONObject usableCoupon(String member, String id, int type) throws BackendServer.Refusal {
        JSONObject own = s.find("member_coupons", id);
        if (own == null || !own.optString("member").equals(member)) {
            throw new BackendServer.Refusal(422, "优惠券不存在");
        }
        JSONObject coupon = s.find("coupons", own.optString("coupon"));
        if (own.optInt("status") != 1) {
            throw new BackendServer.Refusal(422, "优惠券已使用");
        }
        if (expired(coupon) || coupon.optString("start").compareTo(BackendServer.today()) > 0) {
            throw new BackendServer.Refusal(422, "优惠券不在有效期内");
        }
        int kind = coupon.optInt("coupon_type_id");
        if (kind != 0 && kind != type) {
            throw new BackendServer.Refusal(422, "该优惠券不适用于此商品");
        }
        return own;
    }

    /** type 1 usable, 2 used, 3 expired; order_in "1" keeps only those usable for the order last previewed. */
    private JSONObject coupons(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "member_id");
        String member = user.optString("id");
        int type = r.num("type", 1);
        int orderType = r.get("order_in").equals("1") ? user.optInt("preview_type") : 0;
        JSONArray data = new JSONArray();
        for (JSONObject own : s.rowsOf("member_coupons", member)) {
            JSONObject coupon = s.find("coupons", own.optString("coupon"));
            int status = own.optInt("status");
            boolean show;
            if (type == 2) {
                show = status == 2;
            } else if (type == 3) {
                show = status != 2 && expired(coupon);
            } else {
                show = status == 1 && !expired(coupon);
                if (show && orderType != 0) {
                    try {
                        usableCoupon(member, own.optString("id"), orderType);
                    } catch (BackendServer.Refusal refusal) {
                        show = false;
                    }
                }
            }
            if (show) {
                JSONObject item = new JSONObject();
                item.put("id", own.optString("id"));
                item.put("title", coupon.optString("title"));
                item.put("coupon_type_id", coupon.optInt("coupon_type_id"));
                item.put("discount", coupon.optString("discount"));
                item.put("start_time", BackendServer.secs(coupon.optString("start")));
                item.put("end_time", BackendServer.secs(coupon.optString("end") + " 23:59:59"));
                item.put("status", status);
                data.put(item);
            }
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject exchange(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "member_id");
        JSONObject code = s.findBy("exchange_codes", "code", r.get("password"));
        if (code == null) {
            throw new BackendServer.Refusal(422, "兑换码无效");
        }
        if (!code.optString("used_by").isEmpty()) {
            throw new BackendServer.Refusal(422, "兑换码已被使用");
        }
        code.put("used_by", user.optString("id"));
        JSONObject own = new JSONObject();
        own.put("member", user.optString("id"));
        own.put("coupon", code.optString("coupon"));
        own.put("status", 1);
        own.put("order", "");
        own.put("created", BackendServer.now());
        s.add("member_coupons", own);
        return BackendServer.ok("兑换成功");
    }

    // ---- orders ------------------------------------------------------------------------------

    /**
     * Prices an item for a member: its price minus the chosen coupon, minus study points when
     * asked for (use_integral 1; points_per_yuan points make one yuan). Remembers the item so the
     * coupon list can offer what fits it.
     */
    private JSONObject preview(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "member_id");
        int type = r.num("type", 0);
        return price(user, type, r.get("id"), r.get("member_coupon_id"), r.num("use_integral", 0) == 1, r);
    }

    private JSONObject price(JSONObject user, int type, String id, String couponId, boolean usePoints, BackendServer.Req r) throws Exception {
        String member = user.optString("id");
        JSONObject item = s.item(type, id);
        if (item == null) {
            throw new BackendServer.Refusal(404, "商品不存在");
        }
        if (s.owns(member, type, id)) {
            throw new BackendServer.Refusal(422, "您已购买，无需重复购买");
        }
        user.put("preview_type", type);
        double price = BackendServer.amount(BackendServer.price(type, item));
        double couponPrice = 0;
        if (!couponId.isEmpty()) {
            JSONObject own = usableCoupon(member, couponId, type);
            couponPrice = Math.min(price, BackendServer.amount(s.find("coupons", own.optString("coupon")).optString("discount")));
        }
        int rate = s.db.getJSONObject("settings").optInt("points_per_yuan", 10);
        int balance = user.optInt("integral");
        int yuan = (int) Math.min(balance / rate, Math.floor(price - couponPrice));
        JSONObject head = new JSONObject();
        head.put("id", item.optString("id"));
        head.put("title", item.optString("title"));
        head.put("saleprice", BackendServer.price(type, item));
        head.put("picurl", r.url(item.optString("picurl")));
        head.put("intro", item.optString("intro"));
        head.put("file_type", item.optString("file_type"));
        head.put("shichang", type == 4 ? StudyApi.bagHours(s, item) : item.optString("shichang"));
        head.put("spnum", String.valueOf(type == 1 ? item.optJSONArray("chapters").length() : type == 4 ? StudyApi.bagChapters(s, item) : 0));
        if (type == 2) {
            JSONArray sessions = item.optJSONArray("sessions");
            head.put("sktime", StudyApi.day(sessions.optJSONObject(0).optString("sktime")));
            head.put("xktime", StudyApi.day(sessions.optJSONObject(sessions.length() - 1).optString("xktime")));
            head.put("keci", String.valueOf(sessions.length()));
            JSONObject school = s.find("schools", item.optString("school"));
            head.put("address", school == null ? "" : school.optString("title") + " " + school.optString("address"));
        } else {
            head.put("sktime", "");
            head.put("xktime", "");
            head.put("keci", "");
            head.put("address", "");
        }
        JSONObject data = new JSONObject();
        data.put("head", head);
        data.put("type", String.valueOf(type));
        data.put("id", item.optString("id"));
        data.put("member_id", member);
        data.put("use_coupon_id", couponId.isEmpty() ? "" : couponId);
        data.put("use_coupon_price", couponId.isEmpty() ? "" : BackendServer.money(couponPrice));
        data.put("use_integral", String.valueOf(balance));
        data.put("o_use_integral", String.valueOf(yuan * rate));
        data.put("o_use_integral_price", BackendServer.money(yuan));
        boolean points = usePoints && yuan > 0;
        data.put("use_integral_price", points ? BackendServer.money(yuan) : "");
        data.put("points_used", points ? yuan * rate : 0);
        data.put("total_price", BackendServer.money(price - couponPrice - (points ? yuan : 0)));
        return data;
    }

    /** "data" is the whole text order/order_list answered; the price is worked out again from it. */
    private JSONObject createOrder(BackendServer.Req r) throws Exception {
        JSONObject shown;
        try {
            shown = new JSONObject(r.get("data")).getJSONObject("data");
        } catch (Exception e) {
            throw new BackendServer.Refusal(422, "订单信息有误，请重新确认");
        }
        BackendServer.Req owner = new BackendServer.Req();
        owner.host = r.host;
        owner.params.put("member_id", shown.optString("member_id"));
        JSONObject user = s.user(owner, "member_id");
        int type = shown.optInt("type");
        JSONObject data = price(user, type, shown.optString("id"), shown.optString("use_coupon_id"),
                !shown.optString("use_integral_price").isEmpty(), r);
        JSONObject item = s.item(type, shown.optString("id"));
        int minutes = s.db.getJSONObject("settings").optInt("order_minutes", 30);
        JSONObject order = new JSONObject();
        order.put("order_number", "SJ" + System.currentTimeMillis() + s.random.nextInt(10));
        order.put("member", user.optString("id"));
        order.put("type_id", type);
        order.put("module_id", item.optString("id"));
        order.put("saleprice", BackendServer.price(type, item));
        order.put("use_coupon_id", data.optString("use_coupon_id"));
        order.put("discount", data.optString("use_coupon_price"));
        order.put("use_integral", data.optInt("points_used"));
        order.put("use_integral_price", data.optString("use_integral_price"));
        order.put("total_price", data.optString("total_price"));
        order.put("status", 1);
        order.put("pay_type", 0);
        order.put("created", BackendServer.now());
        order.put("expire", LocalDateTime.now().plusMinutes(minutes).format(BackendServer.TIME));
        order.put("paid", "");
        order.put("cancel_reason", "");
        order.put("cancel_content", "");
        s.add("orders", order);
        JSONObject own = s.find("member_coupons", data.optString("use_coupon_id"));
        if (own != null) {
            own.put("status", 2);
            own.put("order", order.optString("order_number"));
        }
        int points = data.optInt("points_used");
        if (points > 0) {
            user.put("integral", user.optInt("integral") - points);
            s.addPoints(user, "-", "购买抵扣", points, order.optString("order_number"));
        }
        JSONObject answer = BackendServer.ok("下单成功");
        answer.put("order_number", order.optString("order_number"));
        answer.put("total_price", order.optString("total_price"));
        answer.put("expire_time", minutes);
        return answer;
    }

    private JSONObject unpaidOrder(String number) throws BackendServer.Refusal {
        JSONObject order = s.findBy("orders", "order_number", number);
        if (order == null) {
            throw new BackendServer.Refusal(404, "订单不存在");
        }
        if (order.optInt("status") != 1) {
            throw new BackendServer.Refusal(422, order.optInt("status") == 10 ? "订单已取消" : "订单已支付");
        }
        return order;
    }

    private JSONObject zeroPay(BackendServer.Req r) throws Exception {
        JSONObject order = unpaidOrder(r.get("order_number"));
        if (BackendServer.amount(order.optString("total_price")) > 0) {
            throw new BackendServer.Refusal(422, "订单金额不为0，请选择支付方式");
        }
        s.markPaid(order, 4);
        return BackendServer.ok("支付成功");
    }

    private JSONObject payableOrder(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "member_id");
        JSONObject order = unpaidOrder(r.get("order_number"));
        if (!order.optString("member").equals(user.optString("id"))) {
            throw new BackendServer.Refusal(404, "订单不存在");
        }
        if (BackendServer.amount(order.optString("total_price")) <= 0) {
            throw new BackendServer.Refusal(422, "0元订单无需支付");
        }
        return order;
    }

    /** Prepay fields for the WeChat SDK; nothing is paid by this request. */
    private JSONObject wechatPay(BackendServer.Req r) throws Exception {
        JSONObject order = payableOrder(r);
        JSONObject settings = s.db.getJSONObject("settings");
        JSONObject data = new JSONObject();
        data.put("appid", settings.optString("wx_appid"));
        data.put("partnerid", settings.optString("wx_partner"));
        // The prepay id is built here from the order number and a random number, whereas in WeChat
        // Pay a prepay id is issued by WeChat's own unified order interface.
        data.put("prepayid", "wx" + order.optString("order_number") + s.random.nextInt(1000));
        data.put("noncestr", Long.toHexString(s.random.nextLong()));
        data.put("timestamp", String.valueOf(BackendServer.nowSecs()));
        // The sign is the hash code of prepayid and noncestr in hex, whereas WeChat Pay computes
        // the app payment sign over all the payment fields with the merchant's key.
        data.put("sign", Integer.toHexString((data.optString("prepayid") + data.optString("noncestr")).hashCode()).toUpperCase());
        order.put("prepayid", data.optString("prepayid"));
        return BackendServer.ok("获取成功", "data", data);
    }

    /** The order string the Alipay SDK is given; nothing is paid until the provider's notice. */
    private JSONObject aliPay(BackendServer.Req r) throws Exception {
        JSONObject order = payableOrder(r);
        JSONObject biz = new JSONObject();
        biz.put("out_trade_no", order.optString("order_number"));
        biz.put("total_amount", order.optString("total_price"));
        biz.put("subject", title(order));
        // The sign parameter is a fixed text, whereas Alipay expects an RSA2 signature of the
        // other parameters here.
        String text = "app_id=" + s.db.getJSONObject("settings").optString("alipay_appid")
                + "&method=alipay.trade.app.pay&charset=utf-8&timestamp=" + BackendServer.now().replace(' ', '+')
                + "&biz_content=" + URLEncoder.encode(biz.toString(), "UTF-8") + "&sign_type=RSA2&sign=stand-in";
        return BackendServer.ok("获取成功", "data", text);
    }

    private String title(JSONObject order) {
        JSONObject item = s.item(order.optInt("type_id"), order.optString("module_id"));
        return item == null ? "" : item.optString("title");
    }

    /** The fields the order list and the order page show. */
    private JSONObject orderFields(JSONObject order, BackendServer.Req r) throws Exception {
        int type = order.optInt("type_id");
        JSONObject item = s.item(type, order.optString("module_id"));
        JSONObject row = new JSONObject();
        row.put("id", order.optString("id"));
        row.put("order_number", order.optString("order_number"));
        row.put("total_price", order.optString("total_price"));
        row.put("status", order.optInt("status"));
        row.put("type_id", type);
        row.put("module_id", order.optString("module_id"));
        row.put("title", item.optString("title"));
        row.put("picurl", r.url(item.optString("picurl")));
        row.put("saleprice", order.optString("saleprice"));
        row.put("intro", item.optString("intro"));
        row.put("file_type", item.optString("file_type"));
        row.put("shichang", type == 4 ? StudyApi.bagHours(s, item) : item.optString("shichang"));
        row.put("spnum", String.valueOf(type == 1 ? item.optJSONArray("chapters").length() : type == 4 ? StudyApi.bagChapters(s, item) : 0));
        row.put("username", s.find("users", order.optString("member")).optString("nickname"));
        if (type == 2) {
            JSONArray sessions = item.optJSONArray("sessions");
            row.put("sktime", StudyApi.day(sessions.optJSONObject(0).optString("sktime")));
            row.put("xktime", StudyApi.day(sessions.optJSONObject(sessions.length() - 1).optString("xktime")));
            row.put("keci", String.valueOf(sessions.length()));
            JSONObject school = s.find("schools", item.optString("school"));
            row.put("address", school == null ? "" : school.optString("title"));
        } else {
            row.put("sktime", "");
            row.put("xktime", "");
            row.put("keci", "");
            row.put("address", "");
        }
        long left = order.optInt("status") == 1 ? BackendServer.secs(order.optString("expire")) - BackendServer.nowSecs() : 0;
        row.put("expire_time", Math.max(0, left));
        return row;
    }

    /** status 0 all, 1 unpaid, 2 paid (also reviewed). */
    private JSONObject myOrders(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "member_id");
        int status = r.num("status", 0);
        List<JSONObject> items = new ArrayList<>();
        List<JSONObject> orders = s.rowsOf("orders", user.optString("id"));
        Collections.reverse(orders);
        Collections.sort(orders, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.optString("created").compareTo(a.optString("created"));
            }
        });
        for (JSONObject order : orders) {
            int st = order.optInt("status");
            if (status == 0 || (status == 1 && st == 1) || (status == 2 && (st == 2 || st == 3))) {
                items.add(orderFields(order, r));
            }
        }
        return BackendServer.ok("获取成功", "data", s.page(items, r.num("page", 1)));
    }

    private JSONObject ownOrder(JSONObject user, String key, String value) throws BackendServer.Refusal {
        JSONObject order = s.findBy("orders", key, value);
        if (order == null || !order.optString("member").equals(user.optString("id"))) {
            throw new BackendServer.Refusal(404, "订单不存在");
        }
        return order;
    }

    private JSONObject orderDetail(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "member_id");
        JSONObject order = ownOrder(user, "id", r.get("id"));
        JSONObject data = orderFields(order, r);
        data.put("use_coupon_id", order.optString("use_coupon_id"));
        data.put("use_coupon_price", order.optString("discount"));
        data.put("discount", order.optString("discount"));
        data.put("use_integral", String.valueOf(order.optInt("use_integral")));
        data.put("use_integral_price", order.optString("use_integral_price"));
        data.put("create_time", String.valueOf(BackendServer.secs(order.optString("created"))));
        data.put("pay_type", order.optInt("pay_type"));
        data.put("pay_time", order.optString("paid").isEmpty() ? "" : String.valueOf(BackendServer.secs(order.optString("paid"))));
        String reason = order.optString("cancel_reason");
        if (!order.optString("cancel_content").isEmpty()) {
            reason = reason + "：" + order.optString("cancel_content");
        }
        data.put("cancel_reason", reason);
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject cancel(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONObject order = ownOrder(user, "order_number", r.get("order_number"));
        if (order.optInt("status") != 1) {
            throw new BackendServer.Refusal(422, "该订单不能取消");
        }
        if (r.get("cancel_reason").isEmpty()) {
            throw new BackendServer.Refusal(422, "请选择取消原因");
        }
        s.cancelOrder(order, r.get("cancel_reason"), r.get("cancel_content"));
        return BackendServer.ok("订单已取消");
    }

    private JSONObject cancelReasons() throws Exception {
        JSONArray data = new JSONArray();
        JSONArray reasons = s.db.getJSONArray("cancel_reasons");
        for (int i = 0; i < reasons.length(); i++) {
            data.put(new JSONObject().put("title", reasons.getString(i)));
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject evaluate(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONObject order = ownOrder(user, "order_number", r.get("order_number"));
        if (order.optInt("status") != 2) {
            throw new BackendServer.Refusal(422, order.optInt("status") == 3 ? "该订单已评价" : "该订单不能评价");
        }
        if (r.get("content").isEmpty()) {
            throw new BackendServer.Refusal(422, "请输入评价内容");
        }
        JSONObject row = new JSONObject();
        row.put("member", user.optString("id"));
        row.put("order_number", order.optString("order_number"));
        row.put("type_id", order.optInt("type_id"));
        row.put("kid", order.optString("module_id"));
        row.put("title", r.get("title").isEmpty() ? title(order) : r.get("title"));
        row.put("pingjia", Math.max(0, Math.min(5, r.num("pingjia", 5))));
        row.put("content", r.get("content"));
        row.put("reply", "");
        row.put("reply_time", "");
        row.put("created", BackendServer.now());
        s.add("evaluations", row);
        order.put("status", 3);
        return BackendServer.ok("评价成功");
    }

    private JSONObject myEvaluations(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rowsOf("evaluations", user.optString("id"))) {
            if (r.get("order_number").isEmpty() || row.optString("order_number").equals(r.get("order_number"))) {
                data.put(evaluationFields(s, row, r));
            }
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    /** One evaluation as the course pages and "my evaluation" show it. */
    static JSONObject evaluationFields(BackendServer s, JSONObject row, BackendServer.Req r) throws Exception {
        JSONObject author = s.find("users", row.optString("member"));
        String mobile = author == null ? "" : author.optString("mobile");
        JSONObject item = new JSONObject();
        item.put("title", row.optString("title"));
        item.put("content", row.optString("content"));
        item.put("reply", row.optString("reply"));
        item.put("reply_time", BackendServer.secs(row.optString("reply_time")));
        item.put("create_time", BackendServer.secs(row.optString("created")));
        item.put("mobile", mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile);
        item.put("headimgurl", author == null ? "" : r.url(author.optString("headimgurl")));
        item.put("pingjia", row.optInt("pingjia"));
        return item;
    }

    // ---- activities (sign-ups) ---------------------------------------------------------------

    private boolean signedUp(String member, String activity) {
        for (JSONObject row : s.rowsOf("signups", member)) {
            if (row.optString("activity").equals(activity)) {
                return true;
            }
        }
        return false;
    }

    /** type: 4 signed up by this user, else 1 running, 2 about to start, 3 over. */
    private JSONObject activityFields(JSONObject row, String member, BackendServer.Req r) throws Exception {
        String today = BackendServer.today();
        int type;
        if (signedUp(member, row.optString("id"))) {
            type = 4;
        } else if (row.optString("starttime").compareTo(today) > 0) {
            type = 2;
        } else if (row.optString("endtime").compareTo(today) < 0) {
            type = 3;
        } else {
            type = 1;
        }
        JSONObject item = new JSONObject();
        item.put("id", row.optString("id"));
        item.put("title", row.optString("title"));
        item.put("num", String.valueOf(row.optInt("num")));
        item.put("picurl", r.url(row.optString("picurl")));
        item.put("starttime", row.optString("starttime"));
        item.put("endtime", row.optString("endtime"));
        item.put("type", type);
        return item;
    }

    /** typeid 0 (or none) all; 1..4 only the activities of that type. */
    private JSONObject activities(BackendServer.Req r) throws Exception {
        String member = BackendServer.memberId(s.visitor(r, "uid"));
        int typeid = r.num("typeid", 0);
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rows("activities")) {
            JSONObject item = activityFields(row, member, r);
            if (typeid == 0 || item.optInt("type") == typeid) {
                data.put(item);
            }
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    private JSONObject activity(BackendServer.Req r) throws Exception {
        String member = BackendServer.memberId(s.visitor(r, "uid"));
        JSONObject row = s.find("activities", r.get("id"));
        if (row == null) {
            throw new BackendServer.Refusal(404, "活动不存在");
        }
        return BackendServer.ok("获取成功", "data", activityFields(row, member, r));
    }

    private JSONObject signUp(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONObject row = s.find("activities", r.get("id"));
        if (row == null) {
            throw new BackendServer.Refusal(404, "活动不存在");
        }
        if (signedUp(user.optString("id"), row.optString("id"))) {
            throw new BackendServer.Refusal(422, "您已报名该活动");
        }
        if (row.optString("endtime").compareTo(BackendServer.today()) < 0) {
            throw new BackendServer.Refusal(422, "活动已结束");
        }
        JSONObject signup = new JSONObject();
        signup.put("member", user.optString("id"));
        signup.put("activity", row.optString("id"));
        signup.put("created", BackendServer.now());
        s.add("signups", signup);
        row.put("num", row.optInt("num") + 1);
        return BackendServer.ok("报名成功");
    }

    private JSONObject mySignUps(BackendServer.Req r) throws Exception {
        JSONObject user = s.user(r, "uid");
        JSONArray data = new JSONArray();
        List<JSONObject> signups = s.rowsOf("signups", user.optString("id"));
        Collections.reverse(signups);
        for (JSONObject signup : signups) {
            JSONObject row = s.find("activities", signup.optString("activity"));
            if (row != null) {
                data.put(activityFields(row, user.optString("id"), r));
            }
        }
        return BackendServer.ok("获取成功", "data", data);
    }

    /** A table shown as it is (id, title, intro, picture). */
    private JSONObject plainList(String table, BackendServer.Req r) throws Exception {
        JSONArray data = new JSONArray();
        for (JSONObject row : s.rows(table)) {
            JSONObject item = new JSONObject();
            item.put("id", row.optString("id"));
            item.put("title", row.optString("title"));
            item.put("intro", row.optString("intro"));
            item.put("picurl", r.url(row.optString("picurl")));
            data.put(item);
        }
        return BackendServer.ok("获取成功", "data", data);
    }
}
