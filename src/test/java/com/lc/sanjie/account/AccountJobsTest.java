/*
 * Robolectric tests that drive the account screens through their real views against the backend
 * reached through the inherited server, checking toasts, the stored user id and what the backend
 * then holds. Logging in and out, registration and password reset, WeChat binding, password and
 * phone changes, person info with its avatar, settings and the form rules each get a test. SMS
 * codes are read back from server.lastCode instead of being typed as fixed values, and a WeChat
 * reply is built by hand and delivered through the SDK's own message channel. Tests chain screens
 * with follow, so each step works on the activity that the previous click started.
 */
package com.lc.sanjie.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.lc.sanjie.AppTestCase;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.LoginActivity;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.WebViewActivity;
import com.lc.sanjie.activity.mine.AccountActivity;
import com.lc.sanjie.activity.mine.ChangePassActivity;
import com.lc.sanjie.activity.mine.ChangePhoneActivity;
import com.lc.sanjie.activity.mine.PersonInfoActivity;
import com.lc.sanjie.activity.mine.SettingActivity;
import com.lc.sanjie.wxapi.Constants;
import com.lc.sanjie.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Jobs J2–J6: log in/out, register and forgotten password, account, person info, settings.
 */
public class AccountJobsTest extends AppTestCase {

    @Test
    public void logInAndOut() {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // The logged-in account's stored user id; logging out below must clear it to the empty
        // string.
        assertEquals("1", BaseApplication.myPreferences.getUserId());
        MainActivty mine = backToMine(main);
        waitUntil(() -> text(mine, R.id.mine_name).equals("张小明"));

        // The mine page's logout row opens the settings screen, whose button does the logout.
        mine.findViewById(R.id.mine_ll_out).performClick();
        SettingActivity settings = follow(mine, SettingActivity.class);
        settings.findViewById(R.id.setting_btn).performClick();
        // Logging out finishes the settings screen and starts the login screen, as the follow
        // below checks.
        assertTrue(settings.isFinishing());
        assertEquals("", BaseApplication.myPreferences.getUserId());
        follow(settings, LoginActivity.class);
        // With no user stored, the mine page's name field shows its login prompt again.
        assertEquals("立即登录", text(backToMine(mine), R.id.mine_name));
    }

    @Test
    public void registerThenResetForgottenPassword() {
        MainActivty main = launch();
        LoginActivity login = openLogin(main);
        // Register swaps the form inside the same LoginActivity; only the title bar text shows
        // which form is up.
        login.findViewById(R.id.login_tv_register).performClick();
        assertEquals("注册", text(login, R.id.title_bar_txt_title));
        fillCodeForm(login, "13912340001", "abc123", "abc123");
        waitUntil(login::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new account's id is kept to compare after the password reset and login at the end.
        String newUser = BaseApplication.myPreferences.getUserId();
        assertNotEquals("", newUser);
        MainActivty mine = backToMine(main);
        waitUntil(() -> text(mine, R.id.mine_name).equals("学员0001"));

        // log out, then reset the new account's password from the login screen settings opened
        mine.findViewById(R.id.mine_ll_out).performClick();
        SettingActivity settings = follow(mine, SettingActivity.class);
        settings.findViewById(R.id.setting_btn).performClick();
        login = follow(settings, LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_et_phone)).setText("13912340001");
        login.findViewById(R.id.login_tv_forget).performClick();
        assertEquals("忘记密码", text(login, R.id.title_bar_txt_title));
        assertEquals("13912340001", text(login, R.id.forget_et_phone));
        fillCodeForm(login, null, "xyz789", "xyz789");
        // login is reassigned above, so the lambdas below need this effectively final copy.
        LoginActivity screen = login;
        // After a reset the login form shows again in the same screen instead of the screen
        // finishing.
        waitUntil(() -> screen.findViewById(R.id.login_ll_login).getVisibility() == View.VISIBLE);
        assertEquals("密码已重置，请重新登录", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_et_pass)).setText("xyz789");
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(screen::isFinishing);
        // Logging in with the new password resolves to the same account the registration created.
        assertEquals(newUser, BaseApplication.myPreferences.getUserId());
    }

    @Test
    public void accountBindsWeChatAndChangesPasswordAndPhone() {
        MainActivty main = launch();
        // This account is logged in by no other test in this class, so its password and phone can
        // be changed here.
        login(main, "13800138003", "222222");
        main.findViewById(R.id.mine_ll_account).performClick();
        AccountActivity account = follow(main, AccountActivity.class);
        waitUntil(() -> text(account, R.id.account_tv_phone).equals("13800138003"));
        assertEquals("未绑定", text(account, R.id.account_tv_wx));

        // no WeChat here: the app says so; then WeChat's answer arrives as the SDK hands it over
        account.findViewById(R.id.account_ll_wx).performClick();
        // With no WeChat client installed, the click only shows this toast.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // The reply is delivered as if WeChat had returned an authorization code, and the account
        // row then shows it as bound.
        weChatAnswers("auth-code-4", "wx-openid-4");
        waitUntil(() -> text(account, R.id.account_tv_wx).equals("已绑定"));
        // A second click on the bound row unbinds it, with its own toast.
        account.findViewById(R.id.account_ll_wx).performClick();
        waitUntil(() -> text(account, R.id.account_tv_wx).equals("未绑定"));
        assertEquals("解绑成功", ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.account_ll_pass).performClick();
        ChangePassActivity pass = follow(account, ChangePassActivity.class);
        // The old password is this account's login password; the new one is used for the final
        // login.
        setText(pass, R.id.forget_et_old_pass, "222222");
        setText(pass, R.id.forget_et_pass, "444444");
        setText(pass, R.id.forget_et_re_pass, "444444");
        pass.findViewById(R.id.forget_btn_forget).performClick();
        waitUntil(pass::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        account.findViewById(R.id.account_ll_phone).performClick();
        ChangePhoneActivity phone = follow(account, ChangePhoneActivity.class);
        setText(phone, R.id.forget_et_phone, "13912340004");
        phone.findViewById(R.id.forget_get_verification).performClick();
        // A code exists only after the backend has sent one for this number, so the test waits for
        // it before typing it in.
        waitUntil(() -> server.lastCode("13912340004") != null);
        setText(phone, R.id.forget_et_verification, server.lastCode("13912340004"));
        phone.findViewById(R.id.forget_btn_forget).performClick();
        waitUntil(phone::isFinishing);
        assertEquals("手机号修改成功", ShadowToast.getTextOfLatestToast());
        // The account screen is brought back to the front before checking that it shows the new
        // number.
        returnTo(account);
        waitUntil(() -> text(account, R.id.account_tv_phone).equals("13912340004"));

        // the new phone and password are the login now
        main.findViewById(R.id.mine_ll_out).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        settings.findViewById(R.id.setting_btn).performClick();
        LoginActivity login = follow(settings, LoginActivity.class);
        setText(login, R.id.login_et_phone, "13912340004");
        setText(login, R.id.login_et_pass, "444444");
        login.findViewById(R.id.login_btn_login).performClick();
        waitUntil(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void personInfoEditsFieldsAndAvatar() throws Exception {
        MainActivty main = launch();
        login(main, "13800138001", "654321");
        main.findViewById(R.id.mine_ll_person).performClick();
        PersonInfoActivity person = follow(main, PersonInfoActivity.class);
        waitUntil(() -> text(person, R.id.person_tv_nickname).equals("李小红"));
        assertEquals("女", text(person, R.id.person_tv_sex));

        person.findViewById(R.id.person_ll_nickname).performClick();
        ((EditText) lastDialogView(R.id.dialog_et)).setText("小红");
        lastDialogView(R.id.dialog_bind_tv).performClick();
        person.findViewById(R.id.person_ll_school).performClick();
        ((EditText) lastDialogView(R.id.dialog_et)).setText("南岗区实验学校");
        lastDialogView(R.id.dialog_bind_tv).performClick();

        person.findViewById(R.id.person_ll_sex).performClick();
        // The sex dialog has a single picker; value 0 leads to the first entry of the expected
        // fields below.
        pickers().get(0).setValue(0);
        submitPicker();
        person.findViewById(R.id.person_ll_birthday).performClick();
        // The date dialog's pickers come back in view-tree order, used here as year, month and
        // day: 2011, 3 and 15 show as 2011-03-15.
        List<NumberPicker> date = pickers();
        date.get(0).setValue(2011);
        date.get(1).setValue(3);
        date.get(2).setValue(15);
        submitPicker();

        person.findViewById(R.id.person_ll_grade).performClick();
        View popup = latestPopup();
        RecyclerView grades = popup.findViewById(R.id.rv_grade);
        // findViewHolderForAdapterPosition finds only rows that are laid out, so the popup's list
        // is laid out first.
        layOut(grades);
        // Row 1 of the grade list holds a group of grade views; its child 1 is the grade the
        // expected fields name.
        ViewGroup juniorClasses = grades.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_choose_grade_fl);
        juniorClasses.getChildAt(1).performClick();
        popup.findViewById(R.id.grade_sure).performClick();

        // the avatar: album, then the crop screen writes the cropped picture where asked
        person.findViewById(R.id.person_ll_avatar).performClick();
        lastDialogView(R.id.head_album).performClick();
        File picked = picture("picked.png");
        Intent album = shadowOf(person).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with the picked file's Uri, and the screen then starts cropping it.
        shadowOf(person).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent crop = shadowOf(person).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // No crop activity runs, so the test writes the cropped result itself to the file the crop
        // intent's output Uri names, creating its folder first, then answers OK.
        File cropped = new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        cropped.getParentFile().mkdirs();
        Files.copy(picked.toPath(), cropped.toPath());
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, new Intent());

        // The fields as shown before saving; the same list must come back after the screen is
        // reopened.
        assertEquals("[小红, 男, 2011-03-15, 南岗区实验学校, 初中二年级]", shownFields(person).toString());
        // The title bar's right view saves; success finishes the screen with a toast.
        person.findViewById(R.id.title_bar_txt_right).performClick();
        waitUntil(person::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        main.findViewById(R.id.mine_ll_person).performClick();
        PersonInfoActivity again = follow(main, PersonInfoActivity.class);
        waitUntil(() -> text(again, R.id.person_tv_nickname).equals("小红"));
        assertEquals("[小红, 男, 2011-03-15, 南岗区实验学校, 初中二年级]", shownFields(again).toString());
        // Reads the stored record for uid 2 straight from the backend to get the saved avatar's
        // URL.
        String avatar = ask("message/index?uid=2").getJSONObject("data").getString("headimgurl");
        assertTrue(avatar, avatar.contains("/upload/"));
        // The cropped file is a byte copy of the picked one, so the file the backend serves must
        // have the same length.
        try (InputStream in = new URL(avatar).openStream()) {
            assertEquals(picked.length(), readAll(in).length);
        }
    }

    /** The system recreates the person screen while the camera is in front: the photo still goes to cropping. */
    @Test
    public void cameraPhotoIsCroppedAfterTheScreenIsRecreated() {
        launch();
        // Mounted external storage and a resolvable capture intent let the camera choice start an
        // activity in this test.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        // Registering an activity for ACTION_IMAGE_CAPTURE makes the package manager resolve the
        // capture intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        ActivityController<PersonInfoActivity> person = Robolectric.buildActivity(PersonInfoActivity.class).setup();
        person.get().findViewById(R.id.person_ll_avatar).performClick();
        lastDialogView(R.id.head_camera).performClick();
        // The capture intent's output Uri is where the photo goes; it is kept to compare with the
        // crop request.
        Intent capture = shadowOf(person.get()).getNextStartedActivityForResult().intent;
        // Recreating drops the first instance and the result below goes to the new one, so the
        // output Uri has to survive recreation for the crop to point at it.
        person.recreate();
        // The result carries no data intent, so the photo can be found only through the output Uri
        // the screen kept.
        shadowOf(person.get()).callOnActivityResult(person.get().REQUEST_CAMERA, Activity.RESULT_OK, null);
        Intent crop = shadowOf(person.get()).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT), crop.getData());
    }

    @Test
    public void settingsClearCacheAndShowAgreements() throws Exception {
        MainActivty main = launch();
        login(main, "13800138000", "123456");
        // A file under the app's cache directory, for the settings screen's cache size to count.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pages/page.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 5 × 1024 = 5120 bytes, which the settings screen shows as 5.0KB.
            out.write(new byte[5 * 1024]);
        }
        main.findViewById(R.id.mine_ll_out).performClick();
        SettingActivity settings = follow(main, SettingActivity.class);
        assertEquals("5.0KB", text(settings, R.id.mine_tv_clear));
        settings.findViewById(R.id.mine_tv_clear).performClick();
        // After clearing, the size text reads 0K and the file has been deleted.
        waitUntil(() -> text(settings, R.id.mine_tv_clear).equals("0K"));
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());

        settings.findViewById(R.id.mine_ll_privacy).performClick();
        WebViewActivity privacy = follow(settings, WebViewActivity.class);
        assertEquals("隐私政策", text(privacy, R.id.title_bar_txt_title));
        assertEquals("http://service.example/home/xieyi/web2/id/14",
                shadowOf((WebView) privacy.findViewById(R.id.web_view_wb)).getLastLoadedUrl());
        settings.findViewById(R.id.mine_ll_serivce).performClick();
        WebViewActivity service = follow(settings, WebViewActivity.class);
        assertEquals("服务协议", text(service, R.id.title_bar_txt_title));
    }

    /** BaseActivity's phone and password rules, as the login and register forms show them. */
    @Test
    public void phoneAndPasswordRulesShowTheirToasts() {
        LoginActivity login = openLogin(launch());
        // Each row is phone, password and expected toast: an empty phone, a 10-digit phone one
        // digit short of 11, an empty password, and a 5-character password below the 6 to 12
        // range.
        String[][] logins = {
            {"", "123456", "请输入手机号码"},
            {"1380013800", "123456", "请输入正确的手机号码"},
            {"13800138000", "", "请输入密码"},
            {"13800138000", "12345", "密码只能为6-12位"},
        };
        for (String[] c : logins) {
            setText(login, R.id.login_et_phone, c[0]);
            setText(login, R.id.login_et_pass, c[1]);
            // Toasts are reset before each click so that one left from an earlier row cannot
            // match.
            ShadowToast.reset();
            login.findViewById(R.id.login_btn_login).performClick();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        login.findViewById(R.id.login_tv_register).performClick();
        // Register rows are password, re-entered password and toast: an empty re-entry, then two
        // passwords that differ.
        String[][] registers = {
            {"123456", "", "请再次输入密码"},
            {"123456", "1234567", "两次密码输入不一致!"},
        };
        for (String[] c : registers) {
            // Phone and code are filled the same way each time, so only the passwords vary between
            // rows.
            setText(login, R.id.forget_et_phone, "13912340009");
            setText(login, R.id.forget_et_verification, "000000");
            setText(login, R.id.forget_et_pass, c[0]);
            setText(login, R.id.forget_et_re_pass, c[1]);
            ShadowToast.reset();
            login.findViewById(R.id.forget_btn_forget).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // No row got through: the login screen is still open.
        assertFalse(login.isFinishing());
    }

    // ---- helpers -------------------------------------------------------------------------------

    private static LoginActivity openLogin(MainActivty main) {
        // Opening mine and tapping the person row with nobody logged in starts the login screen.
        main.findViewById(R.id.main_ll_mine).performClick();
        // The mine tab's views exist only after the tab is shown, so the test waits for the person
        // row before clicking it.
        waitUntil(() -> main.findViewById(R.id.mine_ll_person) != null);
        main.findViewById(R.id.mine_ll_person).performClick();
        return follow(main, LoginActivity.class);
    }

    /** The register / forgotten-password form: phone (when given), SMS code from the server, passwords. */
    private static void fillCodeForm(LoginActivity login, String phone, String pass, String rePass) {
        if (phone != null) {
            setText(login, R.id.forget_et_phone, phone);
        }
        // Read back from the field, so with a null phone the number already in the form is used.
        String number = text(login, R.id.forget_et_phone);
        login.findViewById(R.id.forget_get_verification).performClick();
        // Waits until the backend holds a code for that number and the get-code button has been
        // disabled.
        waitUntil(() -> server.lastCode(number) != null && !login.findViewById(R.id.forget_get_verification).isEnabled());
        setText(login, R.id.forget_et_verification, server.lastCode(number));
        setText(login, R.id.forget_et_pass, pass);
        setText(login, R.id.forget_et_re_pass, rePass);
        login.findViewById(R.id.forget_btn_forget).performClick();
    }

    /** WeChat's answer to the authorization request, sent to the app's entry activity through the SDK's channel. */
    private static void weChatAnswers(String code, String openId) {
        // A successful authorization reply carrying the given code and openId, plus a state
        // string.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.openId = openId;
        resp.state = "diandi_wx_login";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token key goes into the bundle alongside the serialized reply fields.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        // The content names the app's WeChat id from Constants.APP_ID.
        args.content = "weixin://sendresp?appid=" + Constants.APP_ID;
        args.bundle = bundle;
        // Under Robolectric the start is only recorded, so the test checks its target and then
        // runs WXEntryActivity with that intent itself.
        assertTrue(MMessageActV2.send(RuntimeEnvironment.getApplication(), args));
        Intent answer = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), answer.getComponent().getClassName());
        Robolectric.buildActivity(WXEntryActivity.class, answer).setup();
    }

    private static void setText(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static List<String> shownFields(PersonInfoActivity person) {
        List<String> fields = new ArrayList<>();
        // The order of these ids fixes the order of the list, which the person test compares as
        // one string.
        int[] ids = {R.id.person_tv_nickname, R.id.person_tv_sex, R.id.person_tv_birthday, R.id.person_tv_school, R.id.person_tv_grade};
        for (int id : ids) {
            fields.add(text(person, id));
        }
        return fields;
    }

    private static List<NumberPicker> pickers() {
        List<NumberPicker> pickers = new ArrayList<>();
        // Only the latest dialog is searched for pickers.
        collectPickers(ShadowDialog.getLatestDialog().getWindow().getDecorView(), pickers);
        return pickers;
    }

    private static void collectPickers(View view, List<NumberPicker> pickers) {
        // NumberPicker is itself a ViewGroup, so it is tested first and its inner views are not
        // searched.
        if (view instanceof NumberPicker) {
            pickers.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectPickers(((ViewGroup) view).getChildAt(i), pickers);
            }
        }
    }

    /** Taps the picker's confirm button. */
    private static void submitPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> found = new ArrayList<>();
        // Finds views whose text contains the confirm word and clicks the first; the dialog must
        // have closed afterwards.
        dialog.getWindow().getDecorView().findViewsWithText(found, "确定", View.FIND_VIEWS_WITH_TEXT);
        found.get(0).performClick();
        assertFalse(dialog.isShowing());
    }

    private static View latestPopup() {
        // Asserting the popup is showing keeps a dismissed popup from being returned.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /** What the backend has stored, asked directly. */
    private static JSONObject ask(String pathAndQuery) throws Exception {
        try (InputStream in = new URL("http://127.0.0.1:" + server.port() + "/home/" + pathAndQuery).openStream()) {
            return new JSONObject(new String(readAll(in), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        // read returns -1 at the end of the stream; until then the bytes are appended in chunks of
        // up to 4096.
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
