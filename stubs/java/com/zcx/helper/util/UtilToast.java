// Stand-in for the com.zcx.helper app framework (not served): toasts.
package com.zcx.helper.util;

import android.text.TextUtils;
import android.widget.Toast;

import com.zcx.helper.app.AppApplication;

public class UtilToast {

    /**
     * Shows a short toast; an empty text shows nothing.
     */
    public static void show(String text) {
        if (!TextUtils.isEmpty(text)) {
            Toast.makeText(AppApplication.INSTANCE, text, Toast.LENGTH_SHORT).show();
        }
    }
}
