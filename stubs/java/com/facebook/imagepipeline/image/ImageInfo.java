// Stand-in for the Fresco image library (served, but it cannot start under Robolectric):
// size of a loaded image.
package com.facebook.imagepipeline.image;

public class ImageInfo {
    private final int width;
    private final int height;

    public ImageInfo(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
