/*
 * Runs the paused main looper until the splash screen starts its next activity, then builds the
 * landing page from that intent. It prints the cards that are visible by resource name and renders
 * the window to an image.
 */
package com.nv.fitnessapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.nv.fitnessapp.activities.Landing_Page;
import com.nv.fitnessapp.activities.Splashscreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;

/**
 * Starts the app in its host, Robolectric (see README): the Application and the launcher activity
 * are created as Android would, the splash timer fires, and the landing page is printed and
 * written to target/landing_page.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        Splashscreen splash = Robolectric.buildActivity(Splashscreen.class).setup().get();
        Intent intent = null;
        // Polls for up to six seconds, sleeping 50 ms between rounds so the splash timer's real
        // time can pass; if nothing starts, intent stays null.
        for (long end = System.currentTimeMillis() + 6000; intent == null && System.currentTimeMillis() < end; Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(splash).getNextStartedActivity();
        }
        // visible() attaches the window, giving the decor view a size to draw at.
        Landing_Page landing = Robolectric.buildActivity(Landing_Page.class, intent).setup().visible().get();
        View root = landing.getWindow().getDecorView();
        System.out.println("Started " + landing.getClass().getSimpleName() + "; cards shown:");
        for (int id : new int[]{R.id.landingpage_login, R.id.landingpage_dashboard, R.id.landingpage_bookaslot,
                R.id.landingpage_checkbmi, R.id.landingpage_selfworkout, R.id.landingpage_aboutus}) {
            View card = root.findViewById(id);
            // Only cards that are visible are printed, by their resource entry names.
            if (card.getVisibility() == View.VISIBLE) System.out.println("  " + landing.getResources().getResourceEntryName(id));
        }
        // Native graphics mode makes the draw produce real pixels, at the decor view's laid-out
        // size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/landing_page.png")) {
            // The quality value 100 has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/landing_page.png");
    }
}
