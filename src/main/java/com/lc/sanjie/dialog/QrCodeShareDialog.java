/*
 * Bottom share sheet with two targets, whose actions subclasses supply through onFriendGroup and
 * onWX, plus a cancel button. setContentView is overridden: it inflates the layout with the host
 * activity's inflater, runs it through ScaleScreenHelperFactory's loadViewGroup and places it on
 * the window at the bottom. onCreate then finds the three views and binds them to the shared click
 * handler.
 */
package com.lc.sanjie.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.zcx.helper.scale.ScaleScreenHelperFactory;

public abstract class QrCodeShareDialog extends Dialog implements View.OnClickListener {
    private RelativeLayout PyqImg, WxImg;

    private TextView cancelBut;

    /**
     * Public field holding the host activity. setContentView inflates through its inflater, so the
     * field must be set before onCreate runs, and the constructor does this.
     */
    public Activity activity;

    public QrCodeShareDialog(Activity activity) {
        super(activity, R.style.STDialog);
        this.activity = activity;
        this.setCanceledOnTouchOutside(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qr_code_share);
        PyqImg = findViewById(R.id.qr_code_pyq_img);
        WxImg = findViewById(R.id.qr_code_wx_img);
        cancelBut = findViewById(R.id.active_dialog_cancel);
        PyqImg.setOnClickListener(this);
        WxImg.setOnClickListener(this);
        cancelBut.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back dismisses at key-down, and the event is still passed on to super.
            dismiss();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void setContentView(int layoutResID) {
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup((ViewGroup) activity.getLayoutInflater().inflate(layoutResID, null)));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.qr_code_pyq_img) {
            onFriendGroup();
            dismiss();
        } else if (v.getId() == R.id.qr_code_wx_img) {
            onWX();
            dismiss();
        } else if (v.getId() == R.id.active_dialog_cancel) {
            dismiss();
        }
    }

    public abstract void onWX();

    public abstract void onFriendGroup();
}
