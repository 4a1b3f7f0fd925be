// Stand-in for the com.zcx.helper app framework (not served): HTTP settings and the loading dialog.
package com.zcx.helper.http;

import android.app.Activity;
import android.content.Context;

import com.zcx.helper.app.AppApplication;

public class Http {

    private static final Http INSTANCE = new Http();

    private int timeoutSeconds = 30;
    private OnStartEndCreateDialog dialogs;
    private Object dialog;
    private int showing;

    public static Http getInstance() {
        return INSTANCE;
    }

    public void connectTimeout(int seconds) {
        timeoutSeconds = seconds;
    }

    int timeoutMillis() {
        return timeoutSeconds * 1000;
    }

    public <D> void setOnStartEndCreateDialog(OnStartEndCreateDialog<D> dialogs) {
        this.dialogs = dialogs;
    }

    /**
     * Shows the loading dialog over the current activity while any request that asked for it runs.
     */
    @SuppressWarnings("unchecked")
    public void show() {
        showing++;
        Activity activity = AppApplication.INSTANCE == null ? null : AppApplication.INSTANCE.currentActivity();
        if (dialogs == null || dialog != null || activity == null) {
            return;
        }
        try {
            dialog = dialogs.create(activity);
            dialogs.show(dialog);
        } catch (Exception e) {
            dialog = null;
        }
    }

    void end() {
        if (showing > 0 && --showing == 0) {
            dismiss();
        }
    }

    @SuppressWarnings("unchecked")
    public void dismiss() {
        showing = 0;
        if (dialog != null) {
            Object shown = dialog;
            dialog = null;
            try {
                dialogs.dismiss(shown);
            } catch (RuntimeException e) {
                // the dialog's window is already gone with its activity
            }
        }
    }

    public interface OnStartEndCreateDialog<D> {
        void show(D dialog);

        void dismiss(D dialog);

        D create(Context context) throws Exception;
    }
}
