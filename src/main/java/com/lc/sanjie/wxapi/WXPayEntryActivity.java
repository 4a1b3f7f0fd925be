/*
 * Receives WeChat payment callbacks through the shared API and turns a payment response into an
 * event on the default EventBus, one code for success and another for any other error code. It
 * then closes the page.
 */
package com.lc.sanjie.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.event.Event;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付回调：成功发 Event 4338019，其他发 Event 4756553
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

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
        setIntent(intent);
        BaseApplication.mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        // Responses of other types post nothing but still close the page.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                EventBus.getDefault().post(new Event<>(4338019));
            } else {
                EventBus.getDefault().post(new Event<>(4756553));
            }
        }
        // Closes after the event is posted.
        finish();
    }
}
