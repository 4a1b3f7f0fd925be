/*
 * Bottom confirmation sheet with a title and two labelled buttons that reports the choice through
 * onLeft or onRight. The constructor lays out the full-width, bottom-anchored window and then
 * calls show itself, so creating an instance puts it on screen. The views are bound after that,
 * and setters the creator calls afterwards change a dialog that is already visible. A
 * dialog_cancel view closes it without any callback.
 */
package com.lc.sanjie.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.zcx.helper.dialog.BaseDialog;

public abstract class RemoveDialog extends BaseDialog implements View.OnClickListener {
    private TextView dialog_left_tv, dialog_title, dialog_cancel, dialog_right_tv;
    private Context context;

    public RemoveDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_remove);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window baseWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = baseWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        baseWindow.setAttributes(layoutParams);
        show();
        initView();
    }

    private void initView() {
        dialog_left_tv = findViewById(R.id.dialog_left_tv);
        dialog_left_tv.setOnClickListener(this);
        dialog_right_tv = findViewById(R.id.dialog_right_tv);
        dialog_right_tv.setOnClickListener(this);
        dialog_cancel = findViewById(R.id.dialog_cancel);
        dialog_cancel.setOnClickListener(this);
        dialog_title = findViewById(R.id.dialog_empty_title);
    }

    public void setTitle(String title) {
        // Each setter skips the update when its view was not found in the layout.
        if (dialog_title != null) {
            dialog_title.setText(title);
        }
    }

    /**
     * Expects a color resource id, looked up through the stored context's resources.
     */
    public void setLeftColor(int color) {
        if (dialog_left_tv != null) {
            dialog_left_tv.setTextColor(context.getResources().getColor(color));
        }
    }

    public void setLeftText(String text) {
        if (dialog_left_tv != null) {
            dialog_left_tv.setText(text);
        }
    }

    public void setRightText(String text) {
        if (dialog_right_tv != null) {
            dialog_right_tv.setText(text);
        }
    }

    @Override
    public void onClick(View v) {
        // Left and right run the subclass callback before dismiss. Ids other than the three listed
        // fall through with no effect.
        switch (v.getId()) {
            case R.id.dialog_left_tv:
                onLeft();
                dismiss();
                break;
            case R.id.dialog_right_tv:
                onRight();
                dismiss();
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }

    protected abstract void onLeft();

    protected abstract void onRight();
}
