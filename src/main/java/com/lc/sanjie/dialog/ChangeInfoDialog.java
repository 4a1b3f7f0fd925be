/*
 * Bottom sheet with one text field for editing a single profile value: setType picks the title and
 * hint, and the confirm button passes the typed text to the subclass's onChange. The constructor
 * makes the window full width, anchors it to the bottom, sizes it to its content and binds the
 * views, so setType can be called before the dialog is shown. Each tap hides the soft keyboard
 * first, then runs the matching callback and dismisses.
 */
package com.lc.sanjie.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lc.sanjie.R;
import com.zcx.helper.dialog.BaseDialog;

public abstract class ChangeInfoDialog extends BaseDialog implements View.OnClickListener {
    private TextView dialog_empty_title;
    private TextView dialog_cancel_tv, dialog_bind_tv;
    private EditText dialog_et;

    private Context context;

    public ChangeInfoDialog(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.dialog_change_info);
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
        dialog_cancel_tv = findViewById(R.id.dialog_cancel_tv);
        dialog_cancel_tv.setOnClickListener(this);
        dialog_bind_tv = findViewById(R.id.dialog_bind_tv);
        dialog_bind_tv.setOnClickListener(this);
        dialog_empty_title = findViewById(R.id.dialog_empty_title);
        dialog_et = findViewById(R.id.dialog_et);
    }

    /**
     * Types 0, 1 and 2 label the field as nickname, school and grade. Any other value leaves the
     * previous title and hint in place. The text is cleared on every call, so a reused dialog
     * never shows earlier input.
     */
    public void setType(int type) {
        dialog_et.setText("");
        if (type == 0) {
            dialog_empty_title.setText("昵称");
            dialog_et.setHint("输入昵称");
        } else if (type == 1) {
            dialog_empty_title.setText("学校");
            dialog_et.setHint("输入学校");
        } else if (type == 2) {
            dialog_empty_title.setText("年级");
            dialog_et.setHint("输入年级");
        }
    }


    /**
     * The keyboard is hidden through the tapped view's window token before the switch, so it
     * closes whichever view was pressed.
     */
    @Override
    public void onClick(View v) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
        switch (v.getId()) {
            case R.id.dialog_cancel_tv:
                onLeft();
                dismiss();
                break;
            case R.id.dialog_bind_tv:
                // The text is passed as typed, untrimmed and possibly empty, and onChange runs
                // before dismiss.
                onChange(dialog_et.getText().toString());
                dismiss();
                break;
            case R.id.dialog_cancel:
                dismiss();
                break;
        }
    }

    protected abstract void onChange(String text);

    protected abstract void onLeft();
}
