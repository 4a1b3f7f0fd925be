/*
 * Exposes showPic to WebView JavaScript; a call opens ShowImgActivity with the given image URL
 * passed as the "url" extra.
 */
package com.lc.sanjie.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.lc.sanjie.activity.ShowImgActivity;

public class SingleWebJs {
    private Context context;
    private Activity activity;
    public SingleWebJs(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showPic(String imgUrl) {
        context.startActivity(new Intent(context, ShowImgActivity.class).putExtra("url", imgUrl));
    }
}
