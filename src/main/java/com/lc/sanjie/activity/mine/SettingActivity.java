/*
 * Settings screen that shows the app version and cache size, clears the cache, opens the privacy
 * and service agreement pages in WebViewActivity, and logs the user out. Cache clearing runs on a
 * worker thread and reports back through a Handler created on the main thread, where the toast and
 * the size text are updated. Logout removes the push tag, clears the stored user and returns to
 * the login screen.
 */
package com.lc.sanjie.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.BaseApplication;
import com.lc.sanjie.R;
import com.lc.sanjie.activity.LoginActivity;
import com.lc.sanjie.activity.WebViewActivity;
import com.lc.sanjie.util.CacheDataUtil;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.HashSet;
import java.util.Set;

public class SettingActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.setting_btn)
    Button setting_btn;
    @BoundView(isClick = true, value = R.id.mine_ll_privacy)
    LinearLayout mine_ll_privacy;

    @BoundView(isClick = true, value = R.id.mine_ll_serivce)
    LinearLayout mine_ll_serivce;
    @BoundView(isClick = true, value = R.id.mine_tv_clear)
    TextView mine_tv_clear;
    @BoundView(R.id.mine_tv_version)
    TextView mine_tv_version;


    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch views; it only handles message 0, which is sent after a finished clear.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                UtilToast.show("清理完成");
                try {
                    // Reads the size again so the label shows what remains after the clear.
                    mine_tv_clear.setText(CacheDataUtil.getTotalCacheSize(SettingActivity.this));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        setBack();
        setTitle("设置");
        // Shows the version name with a v prefix; if reading the cache size throws, the size label
        // keeps its layout text.
        mine_tv_version.setText("v" + UtilApp.versionName());
        try {
            mine_tv_clear.setText(CacheDataUtil.getTotalCacheSize(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mine_tv_clear:
                // 缓存
                new Thread(new clearCache()).start();
                break;
            case R.id.mine_ll_privacy:
                // Both agreement rows open the same WebViewActivity, passing the page title and
                // address as extras.
                startActivity(new Intent(this,
                        WebViewActivity.class).putExtra(
                        "title", "隐私政策").putExtra(
                        "url","http://service.example/home/xieyi/web2/id/14"));
                break;
            case R.id.mine_ll_serivce:
                startActivity(new Intent(this,
                        WebViewActivity.class).putExtra(
                        "title", "服务协议").putExtra(
                        "url","http://service.example/home/xieyi/web/id/13"));
                break;
            case R.id.setting_btn:
                // The push tag set holds only the user id, and that id parsed as an int is also
                // passed as the request sequence number, so the id is read before exit() runs.
                Set<String> set=new HashSet<>();
                set.add(BaseApplication.myPreferences.getUserId());
                JPushInterface.deleteTags(SettingActivity.this,Integer.parseInt(BaseApplication.myPreferences.getUserId()),set);

                BaseApplication.myPreferences.exit();

                // Opens login and closes settings so back does not return here.
                startVerifyActivity(LoginActivity.class);
                finish();
                break;

        }

    }

    // 缓存
    class clearCache implements Runnable {

        /**
         * Clears the cache off the main thread, waits three seconds, then reports only if the new
         * size text starts with 0; any other result or any exception ends silently, with no toast
         * and no label update.
         */
        @Override
        public void run() {
            try {
                CacheDataUtil.clearAllCache(SettingActivity.this);

                Thread.sleep(3000);
                if (CacheDataUtil.getTotalCacheSize(SettingActivity.this)
                        .startsWith("0")) {
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e1) {
            }

        }

    }

}
