/*
 * Resolves the app's launcher activity from its manifest and starts it under Robolectric with
 * native graphics. ServerRule provides the ApiStubServer. The test runs the main looper for three
 * seconds, prints every visible text under the activity's class name and draws the window's decor
 * view into a PNG file. It asserts nothing, so it fails only on an exception.
 */
package com.lenovo.psref;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start here: runs the API server stand-in, points the app at it, launches the
 * manifest's launcher activity under Robolectric, lets it run, prints the texts on the screen and
 * writes a PNG of it to target/start-screen.png. Run with
 * mvn -q test-compile exec:exec@robolectric-main
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Rule
    public ServerRule stub = new ServerRule();

    @Test
    public void start() throws Exception {
        // Restricting the intent to the app's own package means a change to the manifest's
        // launcher changes which activity this test starts.
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Class<? extends Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // setup() drives the activity through create, start and resume and makes it visible.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        long until = System.currentTimeMillis() + 3000;
        // The condition is plain elapsed time, so the looper runs for the full three seconds, well
        // inside Idle's ten-second limit.
        Idle.until(() -> System.currentTimeMillis() > until);
        System.out.println("== " + launcher.getSimpleName() + " ==\n" + Screen.text(activity));
        View decor = activity.getWindow().getDecorView();
        // Bitmap.createBitmap rejects zero sizes, so an unmeasured decor view still yields a 1 x 1
        // image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // directory does not exist.
        File png = new File("target/start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + png.getAbsolutePath());
    }
}
