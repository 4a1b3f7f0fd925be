// Stand-in for the Fresco image library (served, but it cannot start under Robolectric):
// a controller that puts its image into a drawee view.
package com.facebook.drawee.interfaces;

import android.widget.ImageView;

public interface DraweeController {

    /** Starts loading this controller's image into the view. */
    void attach(ImageView view);
}
