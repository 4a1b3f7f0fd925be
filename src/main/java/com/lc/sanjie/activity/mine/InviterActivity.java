/*
 * Shows whether the user has already entered an invitation code, lets them submit one, and
 * displays a web page in an embedded WebView. On creation the screen starts in the entry state and
 * asks inviteInfoPost for the current status. Its reply picks either the entry state or the
 * already-filled state, then calls init(), which configures the WebView and loads the page.
 * Tapping the button checks the typed code, copies it into the label and into the InviterPost, and
 * sends it. A successful reply switches the views to the already-filled state.
 */
package com.lc.sanjie.activity.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.lc.sanjie.conn.InviteInfoPost;
import com.lc.sanjie.conn.InviterPost;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.Http;
import com.zcx.helper.util.UtilToast;

public class InviterActivity extends BaseActivity implements View.OnClickListener{

    @BoundView(R.id.et_invite_code)
    EditText et_invite_code;
    @BoundView(isClick = true,value = R.id.invite_btn)
    Button invite_btn;
    @BoundView(R.id.tv_invite)
    TextView tv_invite;
    @BoundView(R.id.webview_wb)
    WebView webview_wb;
    @BoundView(R.id.tv_invite_code)
    TextView tv_invite_code;

    /**
     * Submits the typed code, whose yaoqing field onClick must set before execute(). Success hides
     * the input and button and reveals tv_invite_code, whose text onClick has already set to the
     * submitted code.
     */
    private InviterPost inviterPost=new InviterPost(new AsyCallBack<String>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, String data) throws Exception {
            super.onSuccess(toast, what, rawData, data);
            tv_invite.setText("您已填写邀请码");
            et_invite_code.setVisibility(View.GONE);
            tv_invite_code.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the
            // surrounding views do not shift.
            invite_btn.setVisibility(View.INVISIBLE);
            webview_wb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onEnd(String toast, int what) throws Exception {
            super.onEnd(toast, what);
            // The server's message is shown from onEnd, not from onSuccess, so the toast is not
            // tied to the success path alone.
            UtilToast.show(toast);
        }
    });

    private InviteInfoPost inviteInfoPost=new InviteInfoPost(new AsyCallBack<InviteInfoPost.Info>() {
        @Override
        public void onSuccess(String toast, int what, Object rawData, InviteInfoPost.Info data) throws Exception {
            super.onSuccess(toast, what, rawData, data);

            // A code of 200 is read as "no code entered yet", so the entry state is kept and the
            // button is left as the layout set it. Any other code means a code exists: data.data
            // is shown in place of the input and the button is made invisible.
            if(data.code==200){
                tv_invite.setText("请输入邀请码");
                et_invite_code.setVisibility(View.VISIBLE);
                tv_invite_code.setVisibility(View.GONE);
                webview_wb.setVisibility(View.VISIBLE);
            }else {
                tv_invite.setText("您已填写邀请码");
                et_invite_code.setVisibility(View.GONE);
                tv_invite_code.setVisibility(View.VISIBLE);
                tv_invite_code.setText(data.data);
                invite_btn.setVisibility(View.INVISIBLE);
                webview_wb.setVisibility(View.VISIBLE);
            }

           // Called after both branches, so the page loads only once the state is known. If the
           // status request fails, this line is never reached and the WebView stays GONE as set in
           // onCreate.
           init();
        }

        @Override
        public void onFail(String toast, int what) throws Exception {
            super.onFail(toast, what);
            UtilToast.show(toast);
        }


    });
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inviter);
        setBack();
        setTitle("填写邀请码");
        tv_invite.setText("请输入邀请码");
        et_invite_code.setVisibility(View.VISIBLE);
        tv_invite_code.setVisibility(View.GONE);
        // The WebView stays hidden until the status reply decides which state to show.
        webview_wb.setVisibility(View.GONE);
        inviteInfoPost.execute();
    }
    private void init() {

        WebSettings webSetting = webview_wb.getSettings();
        // With no settings object the method returns before attaching the client or loading the
        // URL, so the page is not shown.
        if (webSetting == null) {
            return;
        }
        webSetting.setJavaScriptEnabled(true);

        //支持本地存储
        webSetting.setDomStorageEnabled(true);
        //支持数据库
        webSetting.setDatabaseEnabled(true);
        //默认缓存模式
        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);
        //开启应用程序缓存
        webSetting.setAppCacheEnabled(true);
        //应用缓存大小与路径
        webSetting.setAppCacheMaxSize(1024 * 1024 * 8);
        String appCachePath = getCacheDir().getAbsolutePath();
        webSetting.setAppCachePath(appCachePath);

        //关闭密码保存提醒功能
        webSetting.setSavePassword(false);
        //支持缩放
        webSetting.setSupportZoom(true);
        //自定义UserAgent
        webSetting.setUserAgentString("");

        //控制文件存取
        webSetting.setAllowFileAccess(true);
        //下面2个方法可以禁用file协议（使file协议失效）
        webSetting.setAllowFileAccessFromFileURLs(false);
        webSetting.setAllowUniversalAccessFromFileURLs(false);

        //控制内容宽度
        //根据设备的显示大小自适应,需同时设置loadWithOverviewMode为true
        webSetting.setUseWideViewPort(true);

        //设置整体布局
        webSetting.setLoadWithOverviewMode(true);

        //设置默认编码
        webSetting.setDefaultTextEncodingName("UTF-8");

        //设置布局算法
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // show() on the shared Http instance when a page starts is paired with dismiss() when it
        // finishes, so the same indicator used for requests covers page loading. A load error
        // additionally shows a toast.
        webview_wb.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                Http.getInstance().show();
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                Http.getInstance().dismiss();
                super.onPageFinished(view, url);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                UtilToast.show("加载失败");


            }
        });
        // The page is loaded each time init() runs, which is once per successful status reply.
        webview_wb.loadUrl("http://app.example/home/my/yaoqing_web/id/12");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.invite_btn:
                // The text is trimmed before the check, so input made only of spaces is rejected
                // like empty input.
                if(TextUtils.isEmpty(et_invite_code.getText().toString().trim())){
                    UtilToast.show("请填写邀请码");
                    return;
                }
                // Filling the label before sending means that, when the success callback reveals
                // tv_invite_code, it already shows the code just submitted.
                tv_invite_code.setText(et_invite_code.getText().toString().trim());
                inviterPost.yaoqing=et_invite_code.getText().toString().trim();
                inviterPost.execute();
                break;
        }

    }
}
