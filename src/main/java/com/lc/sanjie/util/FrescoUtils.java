/*
 * Loads an image URL into a SimpleDraweeView through a Fresco controller and, once the final image
 * arrives, resizes the view to a given width with the height scaled to keep the image's aspect
 * ratio. The listener holds the layout params object read when the call is made, writes the new
 * size into it and then sets it back on the view. The class also reports the default display's
 * width in pixels.
 */
package com.lc.sanjie.util;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * 动态修改图片宽高
 */
public class FrescoUtils {

    public static void setControllerListener(final SimpleDraweeView mSimpleDraweeView, String url, final int width) {
        // The view must already have layout params, since the callback later writes into this same
        // object.
        final ViewGroup.LayoutParams params = mSimpleDraweeView.getLayoutParams();
        ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable anim) {
                // With no image info the view keeps its current size.
                if (imageInfo == null) {
                    return;
                }

                int height = imageInfo.getHeight();
                int width_real = imageInfo.getWidth();
                params.width = width;
                // The height scales by the image's height-to-width ratio, computed in float. For
                // example, width 300 with a 600x400 image gives 300*400/600f = 200.
                params.height = (int) (width * height / (float) (width_real));
                // Setting the params again makes the view lay out with the new size.
                mSimpleDraweeView.setLayoutParams(params);
            }

            @Override
            public void onIntermediateImageSet(String id, ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        DraweeController controller = Fresco
                .newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(Uri.parse(url))
                .build();
        // Loading starts only once the controller is attached, and the resize happens later in
        // onFinalImageSet.
        mSimpleDraweeView.setController(controller);
    }

    /**
     * 获得屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        // This fills outMetrics from the default display, so the width is in physical pixels.
        wm.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }
}
