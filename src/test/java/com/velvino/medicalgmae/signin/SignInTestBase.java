package com.velvino.medicalgmae.signin;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.velvino.medicalgmae.AppTest;
import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.LoginActivtiy;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;


/** Paths the sign-in screens' tests share: the root screen after a cold start, and the login slides. */
abstract class SignInTestBase extends AppTest {

    /** A doctor known to the sign-in service and the game server, signed out on this device. */
    static void signedOutUser(String email, String password) throws Exception {
        AppTestSupport.signedInUser(email, password);
        MedicalGameAPIs.mPreferencesSecure.clear();
    }

    /** The root screen after the splash, its countries and labels loaded. */
    static LoginOptionActivity root() throws Exception {
        return AppTestSupport.rootScreen();
    }

    /** Sign in on the root screen: the two login slides. */
    static LoginActivtiy login(LoginOptionActivity root) {
        root.findViewById(R.id.button).performClick();
        return next(root, LoginActivtiy.class);
    }

    static View slide(LoginActivtiy login, int index) {
        return login.getSlides().get(index).getView();
    }

    /** Types into the slide's field, then taps its next arrow, which shows only for a filled field. */
    static void enter(View screen, String text) {
        ((EditText) screen.findViewById(R.id.emailIDEditText)).setText(text);
        AppTestSupport.tap(screen.findViewById(R.id.cuboidButton12));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the activity has started the given one, and returns that intent. */
    static Intent started(final Activity from, final Class<?> type) throws Exception {
        final Intent[] intent = new Intent[1];
        waitFor(type.getSimpleName() + " to be started", () -> {
            intent[0] = shadowOf(from).getNextStartedActivity();
            return intent[0] != null;
        });
        assertNotNull(intent[0]);
        assertEquals(type.getName(), intent[0].getComponent().getClassName());
        return intent[0];
    }
}
