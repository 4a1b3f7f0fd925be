/*
 * Runs login, registration and password reset on one screen. The login panel stands alone, while
 * registration and reset share a second panel whose title, button text, SMS type and request
 * follow `mode`. Each click reads and trims the fields and runs the phone, code and password
 * checks, stopping at the first that fails. It then fills one of four request objects, which are
 * built once with the activity and reused, and executes it. On success, login and registration
 * store the user and close the screen, a reset goes back to the login panel, and an SMS send
 * starts the code countdown.
 */
package com.lc.sanjie.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.ForgetPassPost;
import com.lc.sanjie.conn.LoginPost;
import com.lc.sanjie.conn.RegisterPost;
import com.lc.sanjie.conn.SendSMSPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录，注册，忘记密码：注册和忘记密码共用一组输入框（手机号，验证码，密码，确认密码）。
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Only MODE_LOGIN shows the login panel; the other two modes share the second panel.
     */
    private static final int MODE_LOGIN = 0;
    private static final int MODE_REGISTER = 1;
    private static final int MODE_FORGET = 2;

    /**
     * 短信验证码类型：注册 "1"，忘记密码 "3"（"2" 为修改手机号，见 ChangePhoneActivity）
     */
    private static final String SMS_TYPE_REGISTER = "1";
    private static final String SMS_TYPE_FORGET = "3";

    @BoundView(R.id.login_ll_login)
    LinearLayout login_ll_login;
    @BoundView(R.id.login_et_phone)
    EditText login_et_phone;
    @BoundView(R.id.login_et_pass)
    EditText login_et_pass;
    @BoundView(isClick = true, value = R.id.login_btn_login)
    Button login_btn_login;
    @BoundView(isClick = true, value = R.id.login_tv_register)
    TextView login_tv_register;
    @BoundView(isClick = true, value = R.id.login_tv_forget)
    TextView login_tv_forget;

    @BoundView(R.id.login_ll_forget)
    LinearLayout login_ll_forget;
    @BoundView(R.id.forget_et_phone)
    EditText forget_et_phone;
    @BoundView(R.id.forget_et_verification)
    EditText forget_et_verification;
    @BoundView(isClick = true, value = R.id.forget_get_verification)
    AppGetVerification forget_get_verification;
    @BoundView(R.id.forget_et_pass)
    EditText forget_et_pass;
    @BoundView(R.id.forget_et_re_pass)
    EditText forget_et_re_pass;
    @BoundView(isClick = true, value = R.id.forget_btn_forget)
    Button forget_btn_forget;

    /**
     * Read by onClick to pick the SMS type and the request to send, and by onBackPressed to decide
     * whether to close.
     */
    private int mode = MODE_LOGIN;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setBack();
        // 返回键在注册/忘记密码时先回到登录
        findViewById(R.id.title_bar_llyt_back).setOnClickListener(this);
        showMode(MODE_LOGIN);
    }

    private void showMode(int mode) {
        // The parameter hides the field, so `this.mode` is the value the click handlers and back
        // handling read later.
        this.mode = mode;
        login_ll_login.setVisibility(mode == MODE_LOGIN ? View.VISIBLE : View.GONE);
        // The two panels are always opposite, so exactly one of them is visible in every mode.
        login_ll_forget.setVisibility(mode == MODE_LOGIN ? View.GONE : View.VISIBLE);
        if (mode == MODE_LOGIN) {
            setTitle("登录");
        } else if (mode == MODE_REGISTER) {
            setTitle("注册");
            // The label is set only in the two modes that use the shared button; the login panel
            // has its own button.
            forget_btn_forget.setText("注册");
        } else {
            setTitle("忘记密码");
            forget_btn_forget.setText("确认修改");
        }
    }

    @Override
    public void onBackPressed() {
        // In register or reset mode, back returns to the login panel and the screen stays open;
        // only a back press from login closes it.
        if (mode != MODE_LOGIN) {
            showMode(MODE_LOGIN);
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_llyt_back:
                // The title bar arrow is routed here at onCreate, so it acts exactly like the
                // hardware back key.
                onBackPressed();
                break;
            case R.id.login_tv_register:
                showMode(MODE_REGISTER);
                break;
            case R.id.login_tv_forget:
                // The reset form starts with the phone already typed on the login panel;
                // registration does not copy it.
                forget_et_phone.setText(login_et_phone.getText().toString().trim());
                showMode(MODE_FORGET);
                break;
            case R.id.login_btn_login:
                String loginPhone = login_et_phone.getText().toString().trim();
                String loginPass = login_et_pass.getText().toString().trim();
                // The checks short-circuit, so the password is not checked when the phone fails;
                // the request object's fields are set just before each send.
                if (checkPhone(loginPhone) && checkPassWord(loginPass)) {
                    loginPost.username = loginPhone;
                    loginPost.password = loginPass;
                    loginPost.execute();
                }
                break;
            case R.id.forget_get_verification:
                String smsPhone = forget_et_phone.getText().toString().trim();
                if (checkPhone(smsPhone)) {
                    sendSMSPost.mobile = smsPhone;
                    // Any mode other than register sends the reset type; the code button is only
                    // on screen in register or reset mode.
                    sendSMSPost.type = mode == MODE_REGISTER ? SMS_TYPE_REGISTER : SMS_TYPE_FORGET;
                    sendSMSPost.execute();
                }
                break;
            case R.id.forget_btn_forget:
                String phone = forget_et_phone.getText().toString().trim();
                String code = forget_et_verification.getText().toString().trim();
                String pass = forget_et_pass.getText().toString().trim();
                String rePass = forget_et_re_pass.getText().toString().trim();
                // Validation order is phone, then a non-empty code, then the password pair; the
                // first failure returns without sending anything.
                if (!checkPhone(phone)) return;
                if (TextUtils.isEmpty(code)) {
                    UtilToast.show("请输入验证码");
                    return;
                }
                // Both password entries go to this check; registration then sends only the first,
                // while reset also sends the repeat as `rpassword`.
                if (!checkPassWord(pass, rePass)) return;
                if (mode == MODE_REGISTER) {
                    registerPost.username = phone;
                    registerPost.yzm = code;
                    registerPost.password = pass;
                    registerPost.execute();
                } else {
                    forgetPassPost.username = phone;
                    forgetPassPost.yzm = code;
                    forgetPassPost.password = pass;
                    forgetPassPost.rpassword = rePass;
                    forgetPassPost.execute();
                }
                break;
        }
    }

    /**
     * 保存用户，通知"我的"刷新，关闭页面
     */
    private void loginSuccess(String userId, String phone) {
        // MainActivty compares this saved id on resume and restarts when it differs, so every tab
        // shows the new user.
        BaseApplication.myPreferences.setUserId(userId);
        BaseApplication.myPreferences.setPhone(phone);
        EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.REFRESH_MINE));
        finish();
    }

    /**
     * Built as a field before onCreate runs; reading `loginPost.username` in the callback gives
     * the phone that was submitted.
     */
    private LoginPost loginPost = new LoginPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            // The reply's data is taken as the user id.
            loginSuccess(data, loginPost.username);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            // The server's message is shown here for every login attempt.
            UtilToast.show(toast);
        }
    });

    // 注册成功返回新用户id，直接登录
    private RegisterPost registerPost = new RegisterPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            loginSuccess(data, registerPost.username);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    // 密码已重置，回到登录并带上手机号
    private ForgetPassPost forgetPassPost = new ForgetPassPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            // The phone just reset is put into the login field, and the code and password fields
            // are emptied so they do not carry over to the next form.
            login_et_phone.setText(forgetPassPost.username);
            login_et_pass.setText("");
            forget_et_verification.setText("");
            forget_et_pass.setText("");
            forget_et_re_pass.setText("");
            showMode(MODE_LOGIN);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

    /**
     * Reused for both code types; `type` is set at each tap from the current mode.
     */
    private SendSMSPost sendSMSPost = new SendSMSPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            // 发送成功后才开始倒计时
            forget_get_verification.startCountDown();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
}
