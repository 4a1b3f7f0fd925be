/*
 * Callbacks for the result of a WeChat share: success, user cancel, or failure with a message.
 */
package com.lc.sanjie.util.share;

/**
 * 微信分享结果回调
 */
public interface OnResponseListener {
    void onSuccess();

    void onCancel();

    void onFail(String message);
}
