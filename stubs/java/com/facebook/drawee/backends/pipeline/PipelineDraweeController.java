// Stand-in for the Fresco image library (served, but it cannot start under Robolectric):
// the controller: Glide loads the URI into the view and the listener hears the result.
package com.facebook.drawee.backends.pipeline;

import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

class PipelineDraweeController implements DraweeController {
    private final String id;
    private final Uri uri;
    private final ControllerListener<? super ImageInfo> listener;

    PipelineDraweeController(String id, Uri uri, ControllerListener<? super ImageInfo> listener) {
        this.id = id;
        this.uri = uri;
        this.listener = listener;
    }

    @Override
    public void attach(ImageView view) {
        // A null or empty URI is a null model for Glide: the view shows nothing and the load fails.
        Uri model = uri == null || uri.toString().isEmpty() ? null : uri;
        // Decoded at its own size, as Fresco does, so the listener gets the image's real width
        // and height.
        Glide.with(view).load(model)
                .override(Target.SIZE_ORIGINAL)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (listener != null) {
                            listener.onFailure(id, e);
                        }
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (listener != null) {
                            ImageInfo info = new ImageInfo(resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                            listener.onFinalImageSet(id, info, resource instanceof Animatable ? (Animatable) resource : null);
                        }
                        return false;
                    }
                })
                .into(view);
    }
}
