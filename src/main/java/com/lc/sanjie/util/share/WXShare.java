package com.lc.sanjie.util.share;

import android.content.Context;

import com.lc.sanjie.wxapi.Constants;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信网页分享。微信的回答经 wxapi.WXEntryActivity 交给 onResp，
 * 由发起分享且仍处于 register 状态的 WXShare 回调监听
 */
public class WXShare {

    /**
     * 最近一次发起分享、正在等待微信回答的实例
     */
    private static WXShare sharing;

    private IWXAPI api;
    private OnResponseListener listener;
    /**
     * Only while this is true does onResp pass results to this instance's listener.
     */
    private boolean registered;

    /**
     * Creates the WeChat api with Constants.APP_ID and registers it at construction.
     */
    public WXShare(Context context) {
        api = WXAPIFactory.createWXAPI(context, Constants.APP_ID, false);
        api.registerApp(Constants.APP_ID);
    }

    public void setListener(OnResponseListener listener) {
        this.listener = listener;
    }

    /**
     * Must be called before results are wanted. unregister also drops this instance as the pending
     * share, so a late answer is ignored.
     */
    public void register() {
        registered = true;
    }

    public void unregister() {
        registered = false;
        if (sharing == this) {
            sharing = null;
        }
    }

    /**
     * @param flag 0 分享给好友，1 分享到朋友圈
     */
    public void share(int flag, String title, String description, String url) {
        // The listener must be set before share, because failures call it with no null check.
        if (!api.isWXAppInstalled()) {
            listener.onFail("您还未安装微信客户端");
            return;
        }
        WXMediaMessage msg = new WXMediaMessage(new WXWebpageObject(url));
        msg.title = title;
        msg.description = description;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Adds the current time so each request carries its own transaction string.
        req.transaction = "webpage" + System.currentTimeMillis();
        req.message = msg;
        // Any flag other than 0 goes to the timeline scene.
        req.scene = flag == 0 ? SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
        // Set before sendReq so an answer that arrives later finds this instance. It is cleared
        // again if sending fails.
        sharing = this;
        if (!api.sendReq(req)) {
            sharing = null;
            listener.onFail("分享失败");
        }
    }

    /**
     * 微信返回的分享结果（WXEntryActivity 调用）
     */
    public static void onResp(BaseResp resp) {
        // Clears the slot first, so one answer is delivered at most once.
        WXShare share = sharing;
        sharing = null;
        if (share == null || !share.registered || share.listener == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            share.listener.onSuccess();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            share.listener.onCancel();
        } else {
            // Other error codes pass the SDK's errStr, which can be null.
            share.listener.onFail(resp.errStr);
        }
    }
}
