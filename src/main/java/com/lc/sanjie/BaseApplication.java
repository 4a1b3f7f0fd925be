/*
 * An application class whose onCreate initialises process-wide services once and publishes them
 * through static fields: the context, preferences, the WeChat API, Http timeout and loading-dialog
 * hooks, and the default SmartRefreshLayout header and footer. These statics stay null until
 * onCreate has run. It also offers a crash-restart routine and a helper that folds several device
 * identifiers into one UUID string.
 */
package com.lc.sanjie;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.lc.sanjie.activity.SplashActivity;
import com.lc.sanjie.dialog.LoadingDialog;
import com.lc.sanjie.util.DynamicTimeFormat;
import com.lc.sanjie.wxapi.Constants;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppInit;
import com.zcx.helper.http.Http;

import java.util.UUID;

@AppInit(log = false, width = 720, scale = 1.0f, name = "sanjie")
public class BaseApplication extends AppApplication {
    private static Context sContext;
    public static Context getContext() {
        return sContext;
    }

    public static MyPreferences myPreferences;
    /**
     * The path is computed once, when the class loads, from the external storage directory.
     */
    public static String FILE_FOLDER_NAME = Environment.getExternalStorageDirectory().getPath() + "/SanJie/DownLoad/";
    //全局的微信api
    public static IWXAPI mWxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化dex
        MultiDex.install(this);
        //初始化Fresco框架
        Fresco.initialize(this);
        // sContext and application both refer to this same instance.
        sContext = this;
        application = this;
        myPreferences = new MyPreferences("sanjie");
        // The API object is created with the app id and then registered, and that must happen
        // before other code uses mWxApi.
        mWxApi = WXAPIFactory.createWXAPI(this, Constants.APP_ID, false);
        mWxApi.registerApp(Constants.APP_ID);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
        JPushInterface.init(this);
        //设置网络连接超时
        Http.getInstance().connectTimeout(120);
        //配置加载框
        Http.getInstance().setOnStartEndCreateDialog(new Http.OnStartEndCreateDialog<LoadingDialog>() {

            @Override
            public void show(LoadingDialog progressDialog) {
                // Keeps the most recently shown dialog in a static so other code can reach it. The
                // reference is not cleared on dismiss.
                BaseApplication.loadingDialog = progressDialog;
                progressDialog.show();
            }

            @Override
            public void dismiss(LoadingDialog progressDialog) {
                progressDialog.dismiss();
            }

            @Override
            public LoadingDialog create(Context context) throws Exception {
                // Http calls create for each context, then passes the dialog it gets back to show
                // and dismiss.
                return new LoadingDialog(context);
            }
        });

        // These global creators apply to any SmartRefreshLayout that does not set its own header
        // or footer.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(new DefaultRefreshHeaderCreator() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                //全局设置（优先级最低）
                return new ClassicsHeader(context).setTimeFormat(new DynamicTimeFormat("更新于 %s"));
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreator(new DefaultRefreshFooterCreator() {
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                //指定为经典Footer
                return new ClassicsFooter(context);
            }
        });
    }

    private Thread.UncaughtExceptionHandler restartHandler = new Thread.UncaughtExceptionHandler() {
        @Override
        public void uncaughtException(Thread thread, Throwable ex) {
            // Any uncaught exception on a thread using this handler relaunches the app through
            // restartApp.
            restartApp();//发生崩溃异常时,重启应用
        }
    };

    public static LoadingDialog loadingDialog;

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the start comes from the application context, not
     * an activity. The current process is then killed so the splash screen runs in a fresh one.
     */
    public void restartApp() {
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    private static BaseApplication application;

    public static Context getApplication() {
        return application;
    }

    /**
     * Every input falls back to a fixed placeholder when it is empty, so the same device always
     * yields the same string. The upper 64 bits come from the Android ID hash, and the lower 64
     * bits combine the IMEI hash with the Wi-Fi MAC hash.
     */
    public static String getDeviceUniqueID(Context context) {
        String androidId = Settings.Secure.getString(
                context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "android_id";
        }

        WifiManager wifiMan = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String wifiMac = wifiInfo.getMacAddress();
        if (TextUtils.isEmpty(wifiMac)) {
            wifiMac = "wifiMacAddress";
        }
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        //需要添加READ_PHONE_STATE权限

        String imei = tm.getDeviceId();
        if (TextUtils.isEmpty(imei)) {
            imei = "imei";
        }

        // The int hash is sign-extended into mostSigBits. The MAC hash is masked to 32 bits so a
        // negative value cannot overwrite the IMEI half: a hash of -1 becomes 0x00000000ffffffff
        // instead of setting all 64 bits.
        long mostSigBits = androidId.hashCode(),
                leastSigBits = (long) imei.hashCode() << 32 | (wifiMac.hashCode() & 0xffffffffL);
        return new UUID(mostSigBits, leastSigBits).toString();
    }
}
