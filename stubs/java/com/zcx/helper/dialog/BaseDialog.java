// Stand-in for the com.zcx.helper app framework (not served): a frameless dialog with a scaled layout.
package com.zcx.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.Window;

import com.zcx.helper.scale.ScaleScreenHelperFactory;

public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(ScaleScreenHelperFactory.getInstance().loadViewGroup(
                (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutResID, null)));
    }
}
