// Stand-in for the JPush (Jiguang push) Android SDK (push service, not served; no network):
// base of the receiver that hears the push service's results.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class JPushMessageReceiver extends BroadcastReceiver {

    /**
     * The base's result callbacks do nothing and the app's subclass overrides none of them, so a
     * received intent has nowhere to go.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
