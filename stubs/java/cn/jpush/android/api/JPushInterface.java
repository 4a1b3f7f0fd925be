// Stand-in for the JPush (Jiguang push) Android SDK (push service, not served; no network):
// the public interface. There is no push server here: nothing is delivered by itself, and a
// broadcast with these actions and extras reaches the app's receivers as the real SDK's would.
package cn.jpush.android.api;

import android.content.Context;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    /** Extra holding the notification's custom fields as a JSON string. */
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    /** Starts the push service; without a push server there is no connection to open. */
    public static void init(Context context) {
    }

    /** Removes the device's tags on the push server; without a server no tag is registered. */
    public static void deleteTags(Context context, int sequence, Set<String> tags) {
    }
}
