/*
 * Renders the launcher screen under Robolectric and dumps it for inspection rather than asserting
 * anything. The single test builds HomeActivity, lets the main looper drain, draws the window's
 * decor view into a bitmap, and writes that bitmap as a PNG. It then walks the view tree
 * depth-first and prints each visible text, or the content description of a labelled leaf view.
 */
package com.lorronia.permissionmanages;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorronia.permissionmanages.application.BaseApplication;
import com.lorronia.permissionmanages.screens.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start under Robolectric, its host here: opens the launcher screen through the app's own
 * BaseApplication and DI on a phone-sized screen, saves what the screen shows as target/home.png and prints its visible
 * texts. Run with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = BaseApplication.class, qualifiers = "w411dp-h891dp")
public class AppStart {

    @Test
    public void start() throws Exception {
        // setup() drives the activity through create, start, resume and the first layout, so the
        // decor view already has a measured size below.
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Runs whatever the activity posted to the main looper while starting, so the drawing
        // reflects loaded content rather than the first empty frame.
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        // The size comes from the configured w411dp-h891dp screen; createBitmap throws if the
        // decor view was never laid out and has zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Relative to the working directory; the target directory must already exist or
        // FileOutputStream throws FileNotFoundException.
        File png = new File("target/home.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
        System.out.println("Visible texts:");
        printTexts(root);
    }

    /**
     * A hidden group (INVISIBLE or GONE) is cut off with everything under it, even children that
     * are themselves marked visible.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A TextView with empty text falls through to the next branch and is printed as
        // [description] when it has a content description.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (!(view instanceof ViewGroup) && view.getContentDescription() != null) {
            // A labelled image, such as the remove-ads button
            System.out.println("  [" + view.getContentDescription() + "]");
        }
        // Children are visited after their parent, in child-index order; a group's own content
        // description is never printed.
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i));
            }
        }
    }
}
