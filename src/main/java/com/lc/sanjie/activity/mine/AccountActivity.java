/*
 * Shows the account's phone number and WeChat binding state, and lets the user bind or unbind
 * WeChat or open the phone and password change screens. onResume runs accountInfoPost each time
 * the screen comes back to the front. Its success handler fills the views and stores the server's
 * binding flag in bangding, which decides what a tap on the WeChat row does. Binding starts with a
 * WeChat SDK auth request; the result comes back as an EventBus event, whose open id and profile
 * fields are copied into bandWxPost. After a bind or unbind succeeds, accountInfoPost runs again
 * so the label and flag match the server.
 */
package com.lc.sanjie.activity.mine;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.AccountInfoPost;
import com.lc.sanjie.conn.BandWxPost;
import com.lc.sanjie.conn.UnBandWxPost;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.wxapi.WXLoginBean;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.account_ll_phone)
    LinearLayout account_ll_phone;
    @BoundView(isClick = true, value = R.id.account_ll_pass)
    LinearLayout account_ll_pass;
    @BoundView(isClick = true, value = R.id.account_ll_wx)
    LinearLayout account_ll_wx;
    @BoundView(R.id.account_tv_phone)
    TextView account_tv_phone;
    @BoundView(R.id.account_tv_wx)
    TextView account_tv_wx;

    /**
     * Zero means no WeChat account is bound; any other value counts as bound. It stays zero until
     * the first account info reply arrives, so a tap before then starts a bind.
     */
    private int bangding = 0;
    private AccountInfoPost accountInfoPost = new AccountInfoPost(new AsyCallBack<AccountInfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int type, Object responseObj, AccountInfoPost.Info data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);
            account_tv_phone.setText(data.mobile);
            bangding = data.bangding;
            if (bangding == 0) {
                account_tv_wx.setText("未绑定");
            } else {
                account_tv_wx.setText("已绑定");
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);
        // Registering here and unregistering in onDestroy keeps the activity subscribed for its
        // whole life, including while the WeChat app is in front.
        EventBus.getDefault().register(this);
        setBack();
        setTitle("账号绑定");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume rather than once in onCreate, so coming back from the phone
        // change screen or from WeChat refreshes the number and the binding state.
        accountInfoPost.execute();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.account_ll_phone:
                startVerifyActivity(ChangePhoneActivity.class);
                break;
            case R.id.account_ll_pass:

                startVerifyActivity(ChangePassActivity.class);
                break;
            case R.id.account_ll_wx:
                // The same row either binds or unbinds, chosen by the last flag the server
                // reported.
                if (bangding == 0) {
                    wxLogin();
                } else {
                    unBandWx();
                }

                break;
        }
    }

    public void wxLogin() {
        // Without the WeChat client installed the auth request has nowhere to go, so the user is
        // told and nothing is sent.
        if (!BaseApplication.mWxApi.isWXAppInstalled()) {
            UtilToast.show("您还未安装微信客户端");
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for profile access, which is needed because the bind request sends
        // the nickname and avatar URL along with the open id.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        BaseApplication.mWxApi.sendReq(req);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching a screen that is being
        // torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event event) {
        // WeChat login result, handled only while this screen is in front
        if (event.getCode() == EventbusCaseCode.EventCode.LOGIN_SUCCESS && BaseApplication.INSTANCE.currentActivity().getClass().toString().equals(AccountActivity.class.toString())) {
            WXLoginBean data = (WXLoginBean) event.getData();
            // The fields are set on the shared bandWxPost instance before executing, so each new
            // login result overwrites the previous one's values.
            UtilToast.show("微信绑定中");
            bandWxPost.openid = data.getOpenId();
            bandWxPost.headimgurl = data.getHeadimgurl();
            bandWxPost.nickname = data.getNickname();
            bandWxPost.execute(true);

        }
    }

    private void unBandWx() {
        // A new request object is made for each tap. On success the account info is fetched again,
        // so the label and bangding switch back to unbound.
        UnBandWxPost unBandWxPost = new UnBandWxPost(new AsyCallBack<String>() {

            @Override
            public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
                super.onSuccess(toast, type, responseObj, data);

                accountInfoPost.execute();
            }

            @Override
            public void onEnd(String toast, int type) throws Exception {
                super.onEnd(toast, type);
                UtilToast.show(toast);
            }
        });
        unBandWxPost.execute();
    }

    /**
     * Although declared after the methods, this is still an instance field. It is created with the
     * activity and reused for every bind attempt.
     */
    private BandWxPost bandWxPost = new BandWxPost(new AsyCallBack<String>() {

        @Override
        public void onSuccess(String toast, int type, Object responseObj, String data) throws Exception {
            super.onSuccess(toast, type, responseObj, data);

            accountInfoPost.execute();
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            UtilToast.show(toast);
        }
    });

}
