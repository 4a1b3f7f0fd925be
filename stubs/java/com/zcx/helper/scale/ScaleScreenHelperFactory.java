// Stand-in for the com.zcx.helper app framework (not served): scales layouts drawn for the design width.
package com.zcx.helper.scale;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zcx.helper.app.AppApplication;
import com.zcx.helper.app.AppInit;

/**
 * Layouts are written in px for the design width of @AppInit (720); this scales them to the screen.
 */
public class ScaleScreenHelperFactory {

    private static ScaleScreenHelperFactory instance;

    private final float factor;

    private ScaleScreenHelperFactory() {
        AppInit init = AppApplication.INSTANCE.getClass().getAnnotation(AppInit.class);
        int width = init == null ? 720 : init.width();
        float scale = init == null ? 1.0f : init.scale();
        factor = AppApplication.INSTANCE.getResources().getDisplayMetrics().widthPixels * scale / width;
    }

    public static ScaleScreenHelperFactory getInstance() {
        if (instance == null) {
            instance = new ScaleScreenHelperFactory();
        }
        return instance;
    }

    public float getSize(int designPx) {
        return designPx * factor;
    }

    public int getWidthHeight(int designPx) {
        return Math.round(getSize(designPx));
    }

    /**
     * Scales sizes, margins, paddings and text sizes of the view and all its children. A root
     * inflated without a parent has no layout params: it is given the screen's width.
     */
    public ViewGroup loadViewGroup(ViewGroup viewGroup) {
        if (viewGroup.getLayoutParams() == null) {
            viewGroup.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        loadView(viewGroup);
        return viewGroup;
    }

    private void loadView(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            if (params.width > 0) {
                params.width = scale(params.width);
            }
            if (params.height > 0) {
                params.height = scale(params.height);
            }
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
                margins.setMargins(scale(margins.leftMargin), scale(margins.topMargin),
                        scale(margins.rightMargin), scale(margins.bottomMargin));
            }
        }
        view.setPadding(scale(view.getPaddingLeft()), scale(view.getPaddingTop()),
                scale(view.getPaddingRight()), scale(view.getPaddingBottom()));
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textView.getTextSize() * factor);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                loadView(group.getChildAt(i));
            }
        }
    }

    private int scale(int px) {
        return px == 0 ? 0 : Math.max(1, Math.round(px * factor));
    }
}
