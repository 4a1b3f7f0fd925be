/*
 * Handles JPush broadcast intents for two actions. When a notification arrives, it reads an
 * optional vid from the push extras into a field. It then sets the red flag in BaseApplication's
 * preferences and posts REFRESH_TEST_RED on the default EventBus. When a notification is opened,
 * isLaunchedActivity checks whether a running task has MainActivty as its base activity. If none
 * does, SplashActivity is started in a new task.
 */
package com.lc.sanjie.jiguang;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;

import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.activity.MainActivty;
import com.lc.sanjie.activity.SplashActivity;
import com.lc.sanjie.event.Event;
import com.lc.sanjie.event.EventbusCaseCode;

import java.io.IOException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

public class MyJReceiver extends BroadcastReceiver {
    /**
     * Last vid parsed from a notification's extras; optString gives a default instead of throwing
     * on a missing key, and a JSONException leaves the previous value in place.
     */
    private String vid;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The two action checks are independent ifs, and an intent carries one action, so at most
        // one branch runs.
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.e("JpushReceive", "ACTION_NOTIFICATION_RECEIVED");
            Bundle bundle = intent.getExtras();
            // The extras JSON may be absent (read as an empty object) or malformed (the
            // JSONException is swallowed), so the red flag and event below still fire.
            String s = bundle == null ? null : bundle.getString(JPushInterface.EXTRA_EXTRA);
            try {
                JSONObject jsonObject = new JSONObject(s == null ? "{}" : s);
                vid = jsonObject.optString("vid");
                Log.e("JpushReceive", "s:" + s);
            } catch (JSONException e) {
            }
            BaseApplication.myPreferences.setRed(true);
            // Posted after the preference write, so a subscriber that reads the flag on this event
            // already sees it set.
            EventBus.getDefault().post(new Event<>(EventbusCaseCode.EventCode.REFRESH_TEST_RED));
        }

        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.e("JpushReceive", "isLaunchedActivity:");
            // Only when no such task is found is the splash screen started; otherwise opening the
            // notification does nothing here beyond logging.
            if (!isLaunchedActivity(context, MainActivty.class)) {
                Log.e("JpushReceive", "isLaunchedActivity:false");

                Intent splashIntent = new Intent(context, SplashActivity.class);
                // A receiver's context is not an activity, and Android requires
                // FLAG_ACTIVITY_NEW_TASK to start an activity from a non-activity context.
                splashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivities(new Intent[]{splashIntent});
            }
        }
    }

    /**
     * Opens order_already_receive.mp3 from the app assets and plays it using the descriptor's
     * start offset and length within the packed assets; an IOException from opening or preparing
     * is only printed.
     */
    private void playSound(Context context) {
        try {
            MediaPlayer mediaPlayer = new MediaPlayer();
            AssetFileDescriptor fileDescriptor = context.getResources().getAssets().openFd("order_already_receive.mp3");
            mediaPlayer.setDataSource(fileDescriptor.getFileDescriptor(), fileDescriptor.getStartOffset(), fileDescriptor.getLength());
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when cls resolves to an installed activity and that component is the base
     * activity of one of at most 10 tasks from getRunningTasks; returns false if it does not
     * resolve or no task matches.
     */
    public static boolean isLaunchedActivity(Context context, Class<?> cls) {

        Intent intent = new Intent(context, cls);
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());

        if (componentName != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // On recent Android releases, getRunningTasks returns only the caller's own tasks, so
            // the check sees this app's tasks there.
            List<ActivityManager.RunningTaskInfo> runningTaskInfos
                    = activityManager.getRunningTasks(10);
            for (ActivityManager.RunningTaskInfo taskInfo : runningTaskInfos) {
                // Compares the base activity rather than the top one, so a task rooted at another
                // activity does not count even if MainActivty is on top.
                if (taskInfo.baseActivity.equals(componentName)) {
                    return true;
                }
            }
        }
        return false;
    }
}
