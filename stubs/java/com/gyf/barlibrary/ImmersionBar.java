// Stand-in for the ImmersionBar library (not served): makes the activity's status bar transparent
// with the content drawn beneath it, light or dark status-bar icons, and, with keyboardEnable, pads
// the content above the soft keyboard (adjustResize alone does not under a full-screen layout).
package com.gyf.barlibrary;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

public class ImmersionBar {

    private final Activity activity;
    private boolean darkFont;
    private boolean keyboardEnable;
    private ViewTreeObserver.OnGlobalLayoutListener keyboardListener;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        // A new instance each call here, so with(activity).destroy() removes no listener; the
        // library returns the instance it keeps for the activity.
        return new ImmersionBar(activity);
    }

    /** Dark status-bar icons and text (for light backgrounds) when true. */
    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        this.darkFont = darkFont;
        return this;
    }

    public ImmersionBar keyboardEnable(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    public void init() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        final View decor = window.getDecorView();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        int flags = decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags = darkFont ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);

        if (keyboardEnable && keyboardListener == null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    Rect visible = new Rect();
                    decor.getWindowVisibleDisplayFrame(visible);
                    int covered = decor.getHeight() - visible.bottom;
                    // Less than a fifth of the screen is a navigation bar, not a keyboard.
                    int keyboard = covered > decor.getHeight() / 5 ? covered : 0;
                    View content = decor.findViewById(android.R.id.content);
                    if (content != null && content.getPaddingBottom() != keyboard) {
                        content.setPadding(content.getPaddingLeft(), content.getPaddingTop(),
                                content.getPaddingRight(), keyboard);
                    }
                }
            };
            decor.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        }
    }

    public void destroy() {
        if (keyboardListener != null) {
            activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
            keyboardListener = null;
        }
    }
}
