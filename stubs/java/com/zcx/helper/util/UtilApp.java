// Stand-in for the com.zcx.helper app framework (not served): facts about the app.
package com.zcx.helper.util;

import android.content.pm.PackageManager;

import com.zcx.helper.app.AppApplication;

public class UtilApp {

    public static String versionName() {
        try {
            return AppApplication.INSTANCE.getPackageManager()
                    .getPackageInfo(AppApplication.INSTANCE.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
