// Stand-in for the Fresco image library (served, but it cannot start under Robolectric):
// entry point; the image loading is handed to Glide.
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.bumptech.glide.Glide;

public class Fresco {

    /** Sets up the image pipeline: here Glide, which then loads every drawee's image. */
    public static void initialize(Context context) {
        Glide.get(context);
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }
}
