// Stand-in for the Fresco image library (served, but it cannot start under Robolectric):
// an ImageView that shows the image of a URI or of a controller.
package com.facebook.drawee.view;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the image at the address; a null or empty address shows nothing. */
    public void setImageURI(String uriString) {
        Uri uri = uriString == null ? null : Uri.parse(uriString);
        setController(Fresco.newDraweeControllerBuilder().setUri(uri).build());
    }

    public void setController(DraweeController controller) {
        // A null controller throws here; Fresco's view accepts null.
        controller.attach(this);
    }
}
