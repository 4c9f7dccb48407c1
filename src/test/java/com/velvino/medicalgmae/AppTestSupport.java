package com.velvino.medicalgmae;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * Test support: starts the stand-in game server once per test run (on a free port, pointed at by
 * the "medicalgame.server" setting), and waits for replies by running the main looper.
 */
public final class AppTestSupport {

    private static String serverUrl;

    private AppTestSupport() {
    }

    /** Starts the stand-in server once; call before the app's code is first used. */
    public static synchronized String startServer() throws Exception {
        if (serverUrl == null) {
            ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server/server.py", "--port", "0")
                    .directory(new File(System.getProperty("user.dir")))
                    .redirectError(ProcessBuilder.Redirect.INHERIT);
            final Process server = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
            BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream(), StandardCharsets.UTF_8));
            String line;
            while ((line = out.readLine()) != null && !line.startsWith("PORT ")) {
                // the server prints PORT <n> once it listens
            }
            if (line == null) {
                throw new IllegalStateException("stand-in server did not start");
            }
            serverUrl = "http://localhost:" + line.substring(5).trim() + "/";
            System.setProperty("medicalgame.server", serverUrl);
        }
        return serverUrl;
    }

    /** Runs the main looper until the condition holds (replies come from Volley's threads). */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        assertTrue("timed out waiting for " + what, false);
    }

    /** Starts the activity that the given one started last, the way Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to be started, got " + intent,
                intent != null && intent.getComponent().getClassName().equals(type.getName()));
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The showing popup (CommonFunction's), or null when none is showing. */
    public static Dialog popup() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && dialog.findViewById(R.id.popupMessage) != null) {
                return dialog;
            }
        }
        return null;
    }

    /** The message of the showing popup, or null when none is showing. */
    public static String popupMessage() {
        Dialog dialog = popup();
        return dialog == null ? null : ((TextView) dialog.findViewById(R.id.popupMessage)).getText().toString();
    }
}
