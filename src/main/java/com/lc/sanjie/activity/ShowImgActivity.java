/*
 * Shows one image full screen from the "url" extra; a tap on the image closes the screen.
 */
package com.lc.sanjie.activity;

import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lc.sanjie.BaseActivity;
import com.lc.sanjie.R;
import com.zcx.helper.bound.BoundView;

/**
 * 全屏看图：图片地址取 extra "url"，点击关闭
 */
public class ShowImgActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(isClick = true, value = R.id.show_img_siv)
    SimpleDraweeView show_img_siv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_img);
        show_img_siv.setImageURI(getIntent().getStringExtra("url"));
    }

    @Override
    public void onClick(View v) {
        // Only the image view is registered for clicks, so this is always a tap on the image.
        finish();
    }
}
