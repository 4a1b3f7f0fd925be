/*
 * Receives WeChat SDK callbacks: the intent is handed to the shared API, which calls onReq or
 * onResp. A successful login posts a login event carrying the openId, and a failed one shows a
 * toast. A share result goes to WXShare, and any other response just closes the page.
 */
package com.lc.sanjie.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;
import com.lc.sanjie.util.share.WXShare;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.zcx.helper.util.UtilToast;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信回调：授权登录结果发 Event 4756560，分享结果交给 WXShare
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An intent the SDK does not handle closes the page at once.
        if (!BaseApplication.mWxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest launch while the page is reused.
        setIntent(intent);
        BaseApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests from WeChat are not acted on; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 先结束本页：结果的接收方（如 AccountActivity）只在自己是当前界面时处理
        finish();
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                String code = ((SendAuth.Resp) resp).code;
                // 微信未给出 openId 时用授权 code 代替，由服务器换取
                String openId = TextUtils.isEmpty(resp.openId) ? code : resp.openId;
                EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.LOGIN_SUCCESS, new WXLoginBean(openId)));
            } else {
                UtilToast.show("微信授权失败");
            }
        } else if (resp.getType() == ConstantsAPI.COMMAND_SENDMESSAGE_TO_WX) {
            // Share responses are passed on as received.
            WXShare.onResp(resp);
        }
    }
}
