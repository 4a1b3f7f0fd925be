/*
 * Bottom sheet that offers album and camera options and reports the choice through onAlbum or
 * onCamera. Unlike the dialogs built in their constructors, this one sets its layout and listeners
 * in onCreate, so its views exist only after the dialog is first shown.
 */
package com.lc.sanjie.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lc.sanjie.R;
import com.zcx.helper.dialog.BaseDialog;

public abstract class HeadDialog extends BaseDialog implements View.OnClickListener {

    public HeadDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_head);
        Window baseWindow = this.getWindow();
        // ADJUST_NOTHING keeps the window from resizing or panning when a soft keyboard appears.
        baseWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        baseWindow.setGravity(Gravity.BOTTOM);

        findViewById(R.id.head_album).setOnClickListener(this);
        findViewById(R.id.head_camera).setOnClickListener(this);
        findViewById(R.id.head_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_album:
                onAlbum();
                break;
            case R.id.head_camera:
                onCamera();
                break;
            case R.id.head_cancel:
                break;
        }
        // Dismiss sits after the switch, so every tap closes the sheet, including head_cancel with
        // its empty case.
        dismiss();
    }

    protected abstract void onCamera();

    protected abstract void onAlbum();
}
