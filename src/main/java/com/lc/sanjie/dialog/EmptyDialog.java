/*
 * Bottom confirmation sheet with a title, a body text and two labelled buttons whose actions
 * subclasses supply through onLeft and onRight. The constructor installs the layout, makes the
 * window full width, bottom-anchored and as tall as its content, and binds the views, so the
 * setters work right away. A third view, dialog_cancel, closes the sheet without any callback.
 * Every handled tap ends in dismiss, after the subclass callback where there is one.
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

public abstract class EmptyDialog extends BaseDialog implements View.OnClickListener {
    private TextView dialog_left_tv, dialog_title, dialog_cancel, dialog_empty_content, dialog_right_tv;
    private Context context;

    public EmptyDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_empty);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window baseWindow = this.getWindow();
        WindowManager.LayoutParams layoutParams = baseWindow.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        baseWindow.setAttributes(layoutParams);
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
        dialog_empty_content = findViewById(R.id.dialog_empty_content);
    }

    public void setTitle(String title) {
        // The null check keeps the setter harmless when the layout lacks this view; each setter
        // below guards the same way.
        if (dialog_title != null) {
            dialog_title.setText(title);
        }
    }

    public void setContent(String content) {
        if (dialog_empty_content != null) {
            dialog_empty_content.setText(content);
        }
    }

    /**
     * color is a color resource id resolved through the stored context's resources, not a packed
     * ARGB value.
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
        switch (v.getId()) {
            // The callback runs before dismiss, so it still sees the dialog's views while the
            // dialog is open.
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
