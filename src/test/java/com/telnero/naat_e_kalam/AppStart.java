/*
 * Uses only the launcher intent and class names, so it follows whichever classes the manifest and
 * the splash pick. Both activities go through setup, which runs create, start, post-create, resume
 * and post-resume. Robolectric records the splash's started intent instead of launching it, which
 * is why the next screen is built by hand from that intent.
 */
package com.telnero.naat_e_kalam;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Not part of the test run: starts the app from its launcher entry, follows the splash to the next
 * screen, prints the texts on that screen and saves it as target/start.png (see README).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {

    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<?> splashClass = Class.forName(launcher.getComponent().getClassName());
        android.app.Activity splash = Robolectric.buildActivity(splashClass.asSubclass(android.app.Activity.class), launcher).setup().get();
        Intent next = null;
        // Polls every 100 ms with no limit, so the run waits forever if the splash never starts
        // another activity.
        while (next == null) {
            Thread.sleep(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        Class<?> nextClass = Class.forName(next.getComponent().getClassName());
        android.app.Activity screen = Robolectric.buildActivity(nextClass.asSubclass(android.app.Activity.class), next).setup().get();
        // Twenty rounds of idling with 100 ms pauses, about two seconds in all, let posted UI work
        // and results from background threads reach the views before they are read.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        View root = screen.getWindow().getDecorView();
        System.out.println("Screen: " + nextClass.getSimpleName());
        printTexts(root);
        // The decor view's laid-out size. Under the qualifiers, 360dp by 640dp at xhdpi's factor
        // of 2 is 720 by 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder must already exist, or FileOutputStream throws; quality 100 is ignored
        // for lossless PNG.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Saved target/start.png");
    }

    private static void printTexts(View view) {
        // GONE and INVISIBLE views are skipped together with all their children. Buttons and edit
        // boxes print too, since they are TextViews.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
