/*
 * Sends the user on to MainActivty. If consent is already saved, it goes after a 1.5 second delay.
 * Otherwise a TipsDialog must be accepted first, and cancelling it closes the splash without going
 * on.
 */
package com.lc.sanjie.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.dialog.TipsDialog;

/**
 * 启动页: the first start asks for consent to the agreements (TipsDialog); once given, the app
 * goes on to the main screen.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        if (BaseApplication.myPreferences.getIsShowTips()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    toMain();
                }
            }, 1500);
        } else {
            new TipsDialog(this) {
                @Override
                public void oncancel() {
                    finish();
                }

                @Override
                public void onSubmit() {
                    BaseApplication.myPreferences.setIsShowTips(true);
                    // Both flags are stored before leaving, so the next start takes the delayed
                    // path.
                    BaseApplication.myPreferences.setIsFirst(false);
                    toMain();
                }
            }.show();
        }
    }

    private void toMain() {
        startActivity(new Intent(this, MainActivty.class));
        // Finishing means back from the main screen does not return to the splash.
        finish();
    }
}
