package com.velvino.medicalgmae;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.activity.SplashScreenActivtiy;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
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

    /**
     * A doctor who signed up and signed in before: an account in the sign-in stand-in and on the
     * game server, and the session stored the way LoginActivtiy stores it, so the app starts
     * signed in (auto-login). Returns the stored userID.
     */
    public static String signedInUser(String email, String password) throws Exception {
        final GSResponse[] reply = new GSResponse[1];
        GSResponseListener listener = (method, response, context) -> reply[0] = response;
        GSAPI.getInstance().sendRequest("accounts.initRegistration", null, listener, null);
        waitFor("a regToken", () -> reply[0] != null);
        GSObject account = new GSObject();
        account.put("regToken", reply[0].getData().getString("regToken"));
        account.put("email", email);
        account.put("password", password);
        account.put("finalizeRegistration", true);
        GSObject profile = new GSObject();
        profile.put("firstName", "Asha");
        profile.put("lastName", "Tester");
        profile.put("birthDay", "7");
        profile.put("birthMonth", "3");
        profile.put("birthYear", "1980");
        profile.put("phones.number", "9876543210");
        account.put("profile", profile);
        GSObject data = new GSObject();
        data.put("doctor.accessCode", "IND2024DOC");
        data.put("doctor.therapeuticAreas", "Cardiology");
        data.put("doctor.countryName", "India");
        account.put("data", data);
        reply[0] = null;
        GSAPI.getInstance().sendRequest("accounts.register", account, listener, null);
        waitFor("the sign-in account", () -> reply[0] != null);
        String uid = reply[0].getString("UID", "");

        JSONObject user = new JSONObject().put("userName", uid).put("emailID", email).put("firstName", "Asha")
                .put("lastName", "Tester").put("specialty", "Cardiology").put("country", "India")
                .put("accessCode", "IND2024DOC").put("OID", "OID-IND-01");
        post(MedicalGameAPIs.mSecureRegisterUserAPI, user);
        return session(user, password);
    }

    /**
     * Signs in a player known to the game server (userName, emailID) and stores the session the way
     * LoginActivtiy stores it, so that the app starts signed in. Returns the stored userID.
     */
    public static String session(JSONObject user, String password) throws Exception {
        JSONObject body = post(MedicalGameAPIs.mSecureLoginAPI, user.put("timeout", 36000)).getJSONObject("body");

        Context app = RuntimeEnvironment.getApplication();
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(app, MedicalGameAPIs.spPreferenceName,
                MedicalGameAPIs.spSecureKey, true);
        for (String key : new String[]{"userID", "name", "emailID", "country", "specialty", "token", "refreshToken",
                "registrationBonusPoint", "imagePath", "deviceID"}) {
            MedicalGameAPIs.mPreferencesSecure.put(key, body.optString(key));
        }
        MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.spAutoLoginKey, MedicalGameAPIs.spAutoLoginValue);
        MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginUserNameKey, user.getString("emailID"));
        MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginPasswordKey, password);
        app.getSharedPreferences("Gigya", 0).edit().putString("UID", user.getString("userName")).commit();
        return body.getString("userID");
    }

    /** The user plays a perfect level of the speciality on the server: 100 points in it. */
    public static void score(int categoryID) throws Exception {
        JSONArray questions = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getJSONArray("questions");
        JSONArray answers = new JSONArray();
        for (int i = 0; i < questions.length() && answers.length() < 5; i++) {
            JSONObject q = questions.getJSONObject(i);
            if (q.getInt("categoryID") == categoryID) {
                answers.put(new JSONObject().put("questionID", q.getInt("questionID")).put("answer", q.getInt("answer"))
                        .put("attemptInSec", 0));
            }
        }
        post(MedicalGameAPIs.mSubmitQuizAPI, new JSONObject().put("categoryID", categoryID).put("levelID", 1)
                .put("quizAnswerList", answers));
    }

    /** Posts JSON to the stand-in server directly (test set-up only). */
    public static JSONObject post(String url, JSONObject body) throws Exception {
        return post(url, body.toString());
    }

    /**
     * Posts a JSON or form body to the stand-in server directly, with the stored token when there
     * is one (test set-up and checks only).
     */
    public static JSONObject post(String url, String body) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setDoOutput(true);
        if (MedicalGameAPIs.mPreferencesSecure != null) {
            connection.setRequestProperty(MedicalGameAPIs.mTokenKey, CommonFunction.getSharedData("token"));
        }
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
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

    /** The launcher: the splash, once its 3 s have passed. */
    public static SplashScreenActivtiy splash() {
        SplashScreenActivtiy splash = Robolectric.setupActivity(SplashScreenActivtiy.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return splash;
    }

    /** A start signed in before (auto-login): the dashboard that the splash opens. */
    public static ActivityController<DashbordActivity> autoLoginStart() {
        return nextController(splash(), DashbordActivity.class);
    }

    /** A cold start: the splash, its 3 s, then the root screen with its countries and labels loaded. */
    public static LoginOptionActivity rootScreen() throws Exception {
        final LoginOptionActivity root = next(splash(), LoginOptionActivity.class);
        waitFor("the countries and the labels", () -> ((Spinner) root.findViewById(R.id.spinnerbtnd2)).getCount() > 1
                && ((Button) root.findViewById(R.id.button)).getText().length() > 0);
        return root;
    }

    /** Starts the activity that the given one started last, the way Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        return nextController(from, type).get();
    }

    /** As next, with the controller that takes the started activity through its later states. */
    public static <T extends Activity> ActivityController<T> nextController(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("expected " + type.getSimpleName() + " to be started, got " + intent,
                intent != null && intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup();
    }

    /**
     * Taps the view as a user can: after layout, and scrolled to where its content scrolls, it must
     * show whole inside its window, no lower than it asks to be. (performClick alone also reaches a
     * view that lies off the screen or is squeezed.)
     */
    public static void tap(View view) {
        // A ViewPager turns its page as the screen draws, which these tests don't: let the turn's
        // time pass, then finish it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            ((View) parent).computeScroll();
        }
        shadowOf(Looper.getMainLooper()).idle();
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int asked = view.getHeight();
        if (view.getLayoutParams().height == ViewGroup.LayoutParams.WRAP_CONTENT) {
            view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            asked = view.getMeasuredHeight();
            view.measure(MeasureSpec.makeMeasureSpec(view.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(view.getHeight(), MeasureSpec.EXACTLY));
        }
        Rect shown = new Rect();
        boolean whole = view.getGlobalVisibleRect(shown) && view.isShown() && view.getWidth() > 0
                && view.getHeight() >= Math.max(asked, 1) && shown.width() == view.getWidth()
                && shown.height() == view.getHeight();
        assertTrue(view.getResources().getResourceEntryName(view.getId()) + " (" + view.getWidth() + "x" + view.getHeight()
                + ", asks for " + asked + " high) is not whole inside its window: shows " + shown + " of "
                + view.getRootView().getWidth() + "x" + view.getRootView().getHeight(), whole);
        view.performClick();
    }

    /**
     * Opens the screen and leaves it before its requests go out (a slow network), then lets them
     * go out and waits for a reply: the screen's late reply must not crash the app.
     */
    public static void leaveBeforeTheReply(Class<? extends Activity> screen) throws Exception {
        RequestQueue queue = MasterMindAppController.getInstance().getRequestQueue();
        final boolean[] answered = {false};
        queue.addRequestFinishedListener(request -> answered[0] = true);
        queue.stop();
        Robolectric.buildActivity(screen).setup().pause().stop().destroy();
        queue.start();
        waitFor("the reply", () -> answered[0]);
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
