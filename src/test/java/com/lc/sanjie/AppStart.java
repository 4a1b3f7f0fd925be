package com.lc.sanjie;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.lc.sanjie.activity.MainActivty;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): the launcher under Robolectric against the backend stand-in, into the
 * main screen; prints the screen's texts and saves it as target/start.png. Not part of the tests.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart extends AppTestCase {

    @Test
    public void start() throws Exception {
        MainActivty main = launch();
        View root = main.getWindow().getDecorView();
        // More than 8 texts is taken as the sign that the main screen has filled in.
        waitUntil(() -> texts(root).size() > 8);
        // Gives background answers time to arrive; the next call then runs the looper once to
        // deliver them.
        Thread.sleep(1000);
        waitUntil(() -> true);
        System.out.println("screen texts: " + texts(root));
        // The root must already be laid out: createBitmap throws on a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; target/ must already exist, or the stream throws
        // FileNotFoundException.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen saved: " + png.getAbsolutePath());
    }
}
