/*
 * A loading dialog with the STDialog style and the dialog_loading layout. Taps outside it do not
 * close it, but the Dialog default still lets back cancel it unless the caller changes that.
 */
package com.lc.sanjie.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.lc.sanjie.R;

/**
 * 网络请求时的加载框
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context) {
        super(context, R.style.STDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(false);
    }
}
