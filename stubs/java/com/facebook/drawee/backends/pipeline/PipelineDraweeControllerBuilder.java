// Stand-in for the Fresco image library (served, but it cannot start under Robolectric):
// builds the controller that loads one URI into a SimpleDraweeView.
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.concurrent.atomic.AtomicInteger;

public class PipelineDraweeControllerBuilder {
    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private Uri uri;
    private ControllerListener<? super ImageInfo> listener;

    public PipelineDraweeControllerBuilder setUri(Uri uri) {
        this.uri = uri;
        return this;
    }

    public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
        this.listener = listener;
        return this;
    }

    public DraweeController build() {
        return new PipelineDraweeController(String.valueOf(NEXT_ID.getAndIncrement()), uri, listener);
    }
}
