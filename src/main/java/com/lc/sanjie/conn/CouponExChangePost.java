/*
 * Submits a coupon exchange to MEMBER_COUPON_EXCHANGE through BaseAsyPostForm. parser returns the
 * server message on code 200 and null otherwise, leaving the message in TOAST either way.
 */
package com.lc.sanjie.conn;

import com.lc.sanjie.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.MEMBER_COUPON_EXCHANGE)
public class CouponExChangePost extends BaseAsyPostForm<String> {

    public String password;
    public String member_id = BaseApplication.myPreferences.getUserId();

    public CouponExChangePost(AsyCallBack<String> back) {
        super(back);
    }

    @Override
    protected String parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200) {
            return TOAST;
        }
        return null;
    }

    @Override
    protected String fieldKey(String field, int pos) {
        // Builds an indexed key from a field name and position; field password at position 0
        // becomes password[0].
        return field + "[" + pos + "]";
    }
}
