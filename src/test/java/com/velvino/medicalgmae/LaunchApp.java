/*
 * Launches the app the way a user would, starting from the launcher splash. It waits past the
 * splash's three-second delay, then builds whichever activity the splash started. It idles long
 * enough for network replies to arrive, prints the visible texts and saves a drawing of the screen
 * as a PNG. Native graphics mode lets the screen actually be drawn into the bitmap.
 */
package com.velvino.medicalgmae;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velvino.medicalgmae.activity.SplashScreenActivtiy;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the program (README): the stand-in server, then the app's launcher under Robolectric.
 * Lets the splash's 3 s pass, prints the screen reached with its texts and writes
 * target/screen.png. Not part of the test suite; run with -Dtest=LaunchApp.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppTestSupport.startServer();
        // setupActivity takes the splash through create, start and resume.
        Activity splash = Robolectric.setupActivity(SplashScreenActivtiy.class);
        // Advances the main looper's clock so the splash's delayed hand-off runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // Builds whatever class the splash named in its intent, so the same code covers both the
        // auto-login and the signed-out paths; asSubclass fails if that class is not an Activity.
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                .setup().get();
        // About two seconds of idling in 20 ms steps lets replies from Volley's threads post back
        // to the main looper and fill the screen.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        printTexts(screen.getWindow().getDecorView());
        View root = screen.getWindow().getDecorView();
        // The decor view must already be laid out, because a zero width or height makes
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, since FileOutputStream does not create it.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/screen.png");
    }

    /**
     * Walks the view tree depth first and prints only shown, non-empty TextViews; buttons are
     * TextViews too, so their labels appear as well.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
