/*
 * Starts DiscountActivity under Robolectric with native graphics and a 360 by 640 dp screen at
 * xhdpi. It lays the window's decor view out at the full display size, draws it into a bitmap,
 * saves that as a PNG and prints the file's path.
 */
package com.fenvatia.shoptool.discountcalculator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenvatia.shoptool.discountcalculator.discount.DiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: boots the app under Robolectric as a device would (the manifest's Application, then
 * the launcher activity through create, start and resume) and writes a PNG of the screen.
 * Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        DiscountActivity activity = Robolectric.buildActivity(DiscountActivity.class).setup().get();
        View decor = activity.getWindow().getDecorView();
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        int height = activity.getResources().getDisplayMetrics().heightPixels;
        // Robolectric draws no frames, so the decor is measured and laid out here at exactly the
        // display's pixel size before it is drawn.
        decor.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // A relative path, resolved against the working directory. The target directory must
        // already exist for the stream to open.
        File file = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen written to " + file.getAbsolutePath());
    }
}
