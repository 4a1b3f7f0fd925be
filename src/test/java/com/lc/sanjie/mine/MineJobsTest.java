/*
 * Robolectric tests for the Mine tab and the screens it opens: profile counters, the dial and
 * share actions, the points and team lists, invite code entry, feedback with picked pictures,
 * results enquiry and push notifications. Most tests launch MainActivty, log in the seeded account
 * and follow the activity each click starts, then assert on the texts those screens load. The
 * feedback test also reads back what the test server stored. The push test registers this instance
 * on the default EventBus so that onEvent collects event codes into events, and it unregisters in
 * a finally block so no later delivery reaches it.
 */
package com.lc.sanjie.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.SplashActivity;
import com.lc.sanjie.activity.WebViewActivity;
import com.lc.sanjie.activity.mine.EnquiryResultActivity;
import com.lc.sanjie.activity.mine.FeedBackActivity;
import com.lc.sanjie.activity.mine.InviterActivity;
import com.lc.sanjie.activity.mine.MyDebitsActivity;
import com.lc.sanjie.activity.mine.MyTeamActivity;
import com.lc.sanjie.activity.mine.ResultsActivity;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.jiguang.JReceiver;
import com.lc.sanjie.jiguang.MyService;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

/**
 * Jobs J26–J30: the Mine tab, debits/team/inviter, feedback, results enquiry, push messages.
 */
public class MineJobsTest extends AppTestCase {

    /**
     * Holds the codes of every Event that onEvent receives while registered; it is cleared between
     * the two notification checks so that each wait sees only its own event.
     */
    private final List<Integer> events = new ArrayList<>();

    @Test
    public void mineTabShowsProfileSharesAndCalls() {
        MainActivty first = launch();
        login(first, "13800138000", "123456");
        // The assertions below use the activity that backToMine returns, not first.
        MainActivty main = backToMine(first);
        waitUntil(() -> text(main, R.id.mine_name).equals("张小明"));
        assertEquals("350", text(main, R.id.tv_debits));
        assertEquals("2", text(main, R.id.tv_team_numb));
        assertEquals("SJ1001", text(main, R.id.mine_tv_invite));
        assertEquals("400-600-8899", text(main, R.id.mine_tv_kefu));

        // The support row must start ACTION_DIAL, which only opens the dialer, with the displayed
        // number as its tel: data.
        main.findViewById(R.id.mine_ll_kefu).performClick();
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-600-8899", dial.getDataString());

        main.findViewById(R.id.mine_ll_school).performClick();
        WebViewActivity site = follow(main, WebViewActivity.class);
        assertEquals("官网", text(site, R.id.title_bar_txt_title));

        main.findViewById(R.id.mine_ll_share).performClick();
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        assertTrue(texts(share.getWindow().getDecorView()).contains("朋友圈"));
        // No WeChat client is installed under Robolectric, so tapping the WeChat icon must toast
        // and close the share dialog.
        share.findViewById(R.id.qr_code_wx_img).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isShowing());
    }

    @Test
    public void debitsTeamAndInviter() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        main.findViewById(R.id.ll_debits).performClick();
        MyDebitsActivity debits = follow(main, MyDebitsActivity.class);
        waitUntil(() -> text(debits, R.id.debits_tv_debits).equals("350"));
        RecyclerView rows = debits.findViewById(R.id.recycler_view);
        List<String> income = rowTexts(rows);
        // Passing the row texts as the message prints them all on failure; the income tab must
        // show both earning labels and must not show the third.
        assertTrue(income.toString(), income.contains("购课赠送") && income.contains("邀请好友") && !income.contains("兑换礼品"));
        // The out tab reloads the same recycler, so the wait is on its count dropping to one row.
        debits.findViewById(R.id.debits_ll_out).performClick();
        waitUntil(() -> rows.getAdapter().getItemCount() == 1);
        assertTrue(rowTexts(rows).contains("50学力"));

        // The team and inviter screens are started from main, not from the points screen, so the
        // clicks go to main again.
        main.findViewById(R.id.ll_team_numb).performClick();
        MyTeamActivity team = follow(main, MyTeamActivity.class);
        RecyclerView members = team.findViewById(R.id.recycler_view);
        waitUntil(() -> members.getAdapter().getItemCount() == 2);
        assertTrue(rowTexts(members).containsAll(java.util.Arrays.asList("李小红", "王小刚")));

        main.findViewById(R.id.mine_ll_inviter).performClick();
        InviterActivity inviter = follow(main, InviterActivity.class);
        // The test waits for the web view to show before reading the invite status label.
        waitUntil(() -> inviter.findViewById(R.id.webview_wb).getVisibility() == View.VISIBLE);
        assertEquals("请输入邀请码", text(inviter, R.id.tv_invite));
        ((EditText) inviter.findViewById(R.id.et_invite_code)).setText("SJ1004");
        inviter.findViewById(R.id.invite_btn).performClick();
        waitUntil(() -> text(inviter, R.id.tv_invite).equals("您已填写邀请码"));
        assertEquals("填写成功", ShadowToast.getTextOfLatestToast());

        // Reopening the screen proves the code was saved: the code is shown and the submit button
        // is hidden, so no second code can be entered.
        main.findViewById(R.id.mine_ll_inviter).performClick();
        InviterActivity again = follow(main, InviterActivity.class);
        waitUntil(() -> text(again, R.id.tv_invite_code).equals("SJ1004"));
        assertEquals(View.INVISIBLE, again.findViewById(R.id.invite_btn).getVisibility());
    }

    @Test
    public void feedbackWithPictures() throws Exception {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        main.findViewById(R.id.mine_ll_feed_back).performClick();
        FeedBackActivity feedback = follow(main, FeedBackActivity.class);
        RecyclerView pictures = feedback.findViewById(R.id.feed_back_rv);
        // There are two rounds, each adding one picture. Slot i is always the add slot, because
        // each earlier slot already holds a picture: round 0 taps slot 0, and round 1 taps slot 1
        // behind pic0.
        for (int i = 0; i < 2; i++) {
            // Layout runs again each round because the adapter grew by one, and
            // findViewHolderForAdapterPosition returns null for a position with no laid-out view.
            layOut(pictures);
            pictures.findViewHolderForAdapterPosition(i).itemView.performClick();
            lastDialogView(R.id.head_album).performClick();
            Intent album = shadowOf(feedback).getNextStartedActivity();
            // receiveResult answers the album intent with RESULT_OK and a file Uri, as if a
            // picture had been chosen.
            shadowOf(feedback).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("pic" + i + ".png"))));
        }
        // Two pictures plus the add slot make three items.
        assertEquals(3, pictures.getAdapter().getItemCount());
        ((EditText) feedback.findViewById(R.id.feed_back_et_content)).setText("视频有时加载很慢");
        ((EditText) feedback.findViewById(R.id.feed_back_et_phone)).setText("13800138000");
        feedback.findViewById(R.id.feed_back_btn).performClick();
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功，感谢您的反馈", ShadowToast.getTextOfLatestToast());

        // Taking the last stored entry ties the checks to this submission even if the array holds
        // earlier feedback.
        JSONArray stored = server.stored("feedback");
        JSONObject entry = stored.getJSONObject(stored.length() - 1);
        assertEquals("视频有时加载很慢", entry.getString("content"));
        assertEquals("13800138000", entry.getString("tel"));
        // The seeded account must be stored as member "1", and pics must hold the two uploaded
        // pictures.
        assertEquals("1", entry.getString("member"));
        assertEquals(2, entry.getJSONArray("pics").length());
    }

    @Test
    public void resultsEnquiry() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        main.findViewById(R.id.mine_ll_grades).performClick();
        EnquiryResultActivity enquiry = follow(main, EnquiryResultActivity.class);
        ((EditText) enquiry.findViewById(R.id.result_et_name)).setText("张小明");
        ((EditText) enquiry.findViewById(R.id.result_et_phone)).setText("13800138000");
        enquiry.findViewById(R.id.result_btn).performClick();
        ResultsActivity results = follow(enquiry, ResultsActivity.class);
        RecyclerView rows = results.findViewById(R.id.recycler_view);
        // Results load after ResultsActivity opens, so the test waits for both rows before reading
        // them.
        waitUntil(() -> rows.getAdapter().getItemCount() == 2);
        List<String> shown = rowTexts(rows);
        assertTrue(shown.toString(), shown.contains("95分") && shown.contains("名次 ：3/120")
                && shown.contains("学生姓名 ：张小明") && shown.contains("哈尔滨实验小学"));
    }

    @Test
    public void pushMessagesRaiseTheFlagAndOpenTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The manifest wiring is checked first: JReceiver must be the app's receiver for the push
        // message action, and MyService must run in the separate :pushcore process.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(
                new Intent("cn.jpush.android.intent.RECEIVE_MESSAGE").setPackage(app.getPackageName()), 0);
        assertEquals(JReceiver.class.getName(), receivers.get(0).activityInfo.name);
        assertEquals(app.getPackageName() + ":pushcore",
                app.getPackageManager().getServiceInfo(new ComponentName(app, MyService.class), 0).processName);

        EventBus.getDefault().register(this);
        try {
            // A received notification with a JSON extra must post the awaited event code and set
            // the red flag in preferences.
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
                    .addCategory(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, "{\"vid\":\"12\"}"));
            waitUntil(() -> events.contains(4756753));
            assertTrue(BaseApplication.myPreferences.getRed());
            // a notification with no extras at all raises the flag as well
            events.clear();
            // The flag is cleared first so that the next assertion proves this second broadcast
            // set it again.
            BaseApplication.myPreferences.setRed(false);
            app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED).addCategory(app.getPackageName()));
            waitUntil(() -> events.contains(4756753));
            assertTrue(BaseApplication.myPreferences.getRed());
        } finally {
            EventBus.getDefault().unregister(this);
        }

        // Opening a notification must start SplashActivity from the application context; a start
        // outside an activity needs FLAG_ACTIVITY_NEW_TASK, which the last assertion checks.
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).addCategory(app.getPackageName()));
        waitUntil(() -> true);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue((opened.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Subscribe
    public void onEvent(Event<?> event) {
        // Only the code is kept; the event's payload is ignored.
        events.add(event.getCode());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static List<String> rowTexts(RecyclerView list) {
        // RecyclerView creates child views only during layout, so the list is laid out before its
        // texts are read.
        layOut(list);
        return texts(list);
    }

}
