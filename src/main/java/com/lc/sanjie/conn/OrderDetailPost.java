/*
 * Parses an order's detail response into a flat Info whose fields mirror the keys of the data
 * object one for one. The caller sets id; member_id is read from stored preferences when the post
 * is built. The message is copied to TOAST before the code check; code 200 returns an Info and any
 * other code returns null.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("order/view")
public class OrderDetailPost extends BaseAsyPost<OrderDetailPost.Info> {
    public OrderDetailPost(AsyCallBack<Info> callBack) {
        super(callBack);
    }

    /**
     * Captured at construction, so it reflects only the user stored at that moment.
     */
    public String member_id = BaseApplication.myPreferences.getUserId();
    public String id;

    public static class Info {
        public int status;//订单状态
        public int type_id;//类型
        public String order_number;
        public String module_id;//	课程ID
        public String use_coupon_id;//	使用优惠券的ID
        public String use_coupon_price;//	使用优惠券的金额
        public String use_integral_price;//抵扣金额
        public String use_integral;//抵扣使用的积分数额
        public String total_price;//	支付总额
        public String picurl;//封面图
        public String create_time;//下单时间
        public String title;//课程标题
        public String saleprice;
        public String spnum;
        public String shichang;//课程时间
        public String sktime;//开课时间
        public String xktime;//结束课时间
        public String address;//上课地点
        public String intro; //简介
        /**
         * The defaults of pay_type and expire_time are overwritten on every successful parse, so
         * they only show on an Info built outside parser.
         */
        public int pay_type = 0; //支付方式

        public String file_type;//文件类型
        public String id;
        public String pay_time;//支付时间
        public String cancel_reason;//取消原因
        public String discount;//折扣
        public long expire_time = 0; //订单过期时间毫秒为单位
        public String keci;//课次
    }

    @Override
    protected Info parser(JSONObject jsonObject) throws Exception {
        TOAST = jsonObject.optString("message");
        if (jsonObject.optInt("code") == 200) {
            Info info = new Info();
            // There is no null check: a response without a data object makes the next read throw.
            JSONObject object = jsonObject.optJSONObject("data");
            // status and type_id use optInt, so missing or non-numeric values become 0.
            info.status = object.optInt("status");
            info.type_id = object.optInt("type_id");
            info.order_number = object.optString("order_number");
            info.module_id = object.optString("module_id");
            info.use_coupon_id = object.optString("use_coupon_id");
            info.use_coupon_price = object.optString("use_coupon_price");
            info.use_integral_price = object.optString("use_integral_price");
            info.use_integral = object.optString("use_integral");
            info.total_price = object.optString("total_price");
            info.picurl = object.optString("picurl");
            info.create_time = object.optString("create_time");
            info.title = object.optString("title");
            info.saleprice = object.optString("saleprice");
            info.spnum = object.optString("spnum");
            info.shichang = object.optString("shichang");
            info.sktime = object.optString("sktime");
            info.xktime = object.optString("xktime");
            info.address = object.optString("address");
            info.intro = object.optString("intro");
            info.file_type = object.optString("file_type");
            info.id = object.optString("id");
            info.pay_type = object.optInt("pay_type");
            info.pay_time = object.optString("pay_time");
            info.cancel_reason = object.optString("cancel_reason");
            info.discount = object.optString("discount");
            // Seconds are turned into milliseconds here, so 90 becomes 90000, and a missing key
            // stays 0. This scale differs from the create post, which multiplies by 60000.
            info.expire_time = object.optLong("expire_time") * 1000; //return 接口是秒为单位的时间戳
            info.keci = object.optString("keci");
            return info;
        }
        return null;
    }
}
