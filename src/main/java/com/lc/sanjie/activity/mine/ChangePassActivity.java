/*
 * Changes the user's password. The old password, the new password and its repeat are read from
 * three fields, checked, and sent in one ChangePassPost, and the screen closes when the server
 * accepts. The server's message is shown in the callback's onEnd.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.ChangePassPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(R.id.forget_et_old_pass)
    EditText forget_et_old_pass;
    @BoundView(R.id.forget_et_pass)
    EditText forget_et_pass;
    @BoundView(R.id.forget_et_re_pass)
    EditText forget_et_re_pass;
    @BoundView(isClick = true, value = R.id.forget_btn_forget)
    Button forget_btn_forget;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        setBack();
        setTitle("修改密码");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.forget_btn_forget:
                String oldPass = forget_et_old_pass.getText().toString().trim();
                String pass = forget_et_pass.getText().toString().trim();
                String rePass = forget_et_re_pass.getText().toString().trim();
                // Only the old password is checked here. The new pair is checked by checkPassWord
                // from the base class, and the request goes out only when it returns true.
                if (TextUtils.isEmpty(oldPass)) {
                    UtilToast.show("请输入原密码");
                } else if (checkPassWord(pass, rePass)) {
                    upDataPass();
                }

                break;

        }
    }

    private void upDataPass() {
        ChangePassPost changePassPost = new ChangePassPost(new AsyCallBack<String>() {
            @Override
            public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
                super.onSuccess(toast, type, responseObj, data);
                // The screen closes only on success, so after a failure the user stays on it with
                // the inputs intact.
                finish();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        // The fields are read again here instead of being passed in from onClick, and all three
        // are trimmed the same way as during validation.
        changePassPost.password = forget_et_old_pass.getText().toString().trim();
        changePassPost.newpassword = forget_et_pass.getText().toString().trim();
        changePassPost.repassword = forget_et_re_pass.getText().toString().trim();
        changePassPost.execute();
    }
}
