/*
 * Robolectric tests for the order confirm and pay screens, built directly with
 * Robolectric.buildActivity and intent extras instead of being reached by navigation. The confirm
 * helper builds MakeSureOrderActivity for an order type and item id and waits until the payable
 * amount is filled. The first test checks the texts for each order type and the points dialog,
 * including when no preview arrives. The second sends WeChat pay responses through the SDK message
 * channel into WXPayEntryActivity and checks how PayActivity reacts.
 */
package com.lc.sanjie.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.home.MakeSureOrderActivity;
import com.lc.sanjie.activity.home.PayActivity;
import com.lc.sanjie.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

public class OrderRulesTest extends AppTestCase {

    /** What the confirm screen shows for a cloud course, an offline class and a course bag; declining points. */
    @Test
    public void confirmScreenPerOrderType() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        // For cloud course 102, all 350 points are applied, worth 35.00, and the payable shown
        // with them is 124.00.
        MakeSureOrderActivity clouds = confirm(MakeSureOrderActivity.ORDER_TYPE_CLOUDS, "102");
        List<String> shown = texts(clouds.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("共3课次", "共10小时", "350学力 = 35.00元", "124.00")));
        clouds.findViewById(R.id.make_sure_ll_debits).performClick();
        // topWindow is the points dialog opened by the click, and it offers the same 350 points.
        assertEquals("使用350学力 = 35.00元", ((TextView) topWindow().findViewById(R.id.debits_use)).getText().toString());
        topWindow().findViewById(R.id.debits_un_use).performClick();
        // Declining the points adds their value back: 124.00 + 35.00 = 159.00.
        waitUntil(() -> ((TextView) clouds.findViewById(R.id.make_sure_tv_real_money)).getText().toString().equals("159.00"));

        MakeSureOrderActivity offline = confirm(MakeSureOrderActivity.ORDER_TYPE_OFF, "202");
        String account = ((TextView) offline.findViewById(R.id.make_sure_tv_account)).getText().toString();
        // The date range depends on the current day, so only its shape is matched: two yyyy-MM-dd
        // dates joined by a tilde, then the session count.
        assertTrue(account, account.matches("\\d{4}-\\d\\d-\\d\\d~\\d{4}-\\d\\d-\\d\\d共5课次"));
        assertTrue(texts(offline.getWindow().getDecorView()).containsAll(Arrays.asList("道里校区 哈尔滨市道里区中央大街120号", "945.00")));
        shown = texts(confirm(MakeSureOrderActivity.ORDER_TYPE_BAG, "301").getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("共31小时"));

        // no preview answered (the network is down): the points row offers nothing
        network(false);
        // The activity is built by hand rather than through confirm, because confirm waits for an
        // amount that never arrives while offline.
        MakeSureOrderActivity unanswered = Robolectric.buildActivity(MakeSureOrderActivity.class,
                new Intent().putExtra("type", MakeSureOrderActivity.ORDER_TYPE_CLOUDS).putExtra("id", "102")).setup().get();
        settle();
        unanswered.findViewById(R.id.make_sure_ll_debits).performClick();
        // Without a preview, the click must open no window that holds debits_use.
        assertTrue(topWindow().findViewById(R.id.debits_use) == null);
    }

    /** WeChat's pay answer reaches the pay screen: a cancelled payment fails, a paid one closes the screen. */
    @Test
    public void weChatPayAnswerReachesPayScreen() {
        launch();
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, new Intent().putExtra("order_number", "SJ1")
                .putExtra("total_price", "9.90").putExtra("expire_time", 60000L)).setup().get();
        // A cancelled answer must toast failure and leave the pay screen open.
        weChatAnswers(pay, BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        weChatAnswers(pay, BaseResp.ErrCode.ERR_OK);
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
    }

    /** WeChat sends its pay answer to the app's WXPayEntryActivity through the SDK's message channel. */
    private static void weChatAnswers(PayActivity pay, int errCode) {
        // The response is written into a Bundle with the SDK's own toBundle, so the entry activity
        // receives the same fields as a real answer.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        // The args address this app's WXPayEntryActivity as the target of the message.
        args.targetPkgName = pay.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = bundle;
        // send starts an activity instead of delivering the response directly. The intent is
        // therefore taken from the application's started-activity queue, and WXPayEntryActivity is
        // built from it with Robolectric.
        MMessageActV2.send(pay, args);
        Intent answer = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup();
        // Idling the main looper runs the work the entry activity posted, so the toast and finish
        // have happened before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static MakeSureOrderActivity confirm(int type, String id) {
        MakeSureOrderActivity confirm = Robolectric.buildActivity(MakeSureOrderActivity.class,
                new Intent().putExtra("type", type).putExtra("id", id)).setup().get();
        // A non-empty real-money field shows the order preview has been applied, so callers can
        // read the screen's texts after this returns.
        waitUntil(() -> ((TextView) confirm.findViewById(R.id.make_sure_tv_real_money)).length() > 0);
        return confirm;
    }

}
