/*
 * Changes the account's phone number in two steps: a verification code is requested for the typed
 * number, then the number and the code are submitted together. Both steps pass the number through
 * checkPhone first. The countdown on the code button starts only after the SMS request succeeds,
 * and the screen closes once the update request succeeds.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.SendSMSPost;
import com.lc.sanjie.conn.TelUpdatePost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;
import com.zcx.helper.view.AppGetVerification;

public class ChangePhoneActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.forget_et_phone)
    EditText forget_et_phone;
    @BoundView(R.id.forget_et_verification)
    EditText forget_et_verification;
    @BoundView(isClick = true, value = R.id.forget_get_verification)
    AppGetVerification forget_get_verification;
    @BoundView(isClick = true, value = R.id.forget_btn_forget)
    Button forget_btn_forget;
    @BoundView(R.id.login_ll_forget)
    LinearLayout login_ll_forget;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_phone);
        setBack();
        setTitle("修改手机号");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.forget_get_verification:

                String smsPhone = forget_et_phone.getText().toString().trim();
                // The number is checked before any SMS is requested, so an invalid entry sends no
                // request and leaves the button's countdown untouched.
                if (checkPhone(smsPhone)) {

                    sendSMSPost.mobile = forget_et_phone.getText().toString().trim();
                    sendSMSPost.type = "2";
                    sendSMSPost.execute();
                }


                break;
            case R.id.forget_btn_forget:
                String phone = forget_et_phone.getText().toString().trim();
                // The number is checked again at submit time because it may have been edited after
                // the code was sent.
                if (checkPhone(phone)) {
                    String code = forget_et_verification.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        UtilToast.show("请输入验证码");
                    } else {
                        // The shared telUpdatePost keeps the last values, and they are overwritten
                        // on every submit.
                        telUpdatePost.mobile = phone;
                        telUpdatePost.yzm = code;
                        telUpdatePost.execute();
                    }
                }

                break;

        }
    }

    /**
     * Both request objects are instance fields created with the activity and reused for each tap.
     */
    private TelUpdatePost telUpdatePost = new TelUpdatePost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            finish();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
    private SendSMSPost sendSMSPost = new SendSMSPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            // Because the countdown starts only here, a failed SMS request leaves the button
            // usable for another try.
            forget_get_verification.startCountDown();

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });
}
