/*
 * Tests of start-up against the local server: the cold start to the root screen, switching country
 * there, and the auto-login start to the dashboard. Each start goes through AppTestSupport, which
 * runs the splash and starts the next activity. The assertions then read the country, language and
 * sign-in config that MedicalGameAPIs holds in statics. The last test also signs out, picks a
 * country on the log-out screen and follows both the sign-up path and the sign-in path.
 */
package com.velvino.medicalgmae;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.rootScreen;
import static com.velvino.medicalgmae.AppTestSupport.tap;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvino.medicalgmae.activity.AccessCodeActivity;
import com.velvino.medicalgmae.activity.ContactUsActivity;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.LogOutActivity;
import com.velvino.medicalgmae.activity.LoginActivtiy;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.activity.SignUpNameActivity;
import com.velvino.medicalgmae.activity.TermsUseActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** Start and the root screen's country choice, against the stand-in server. */
public class StartTest extends AppTest {

    @Test
    public void splashOpensRootScreenWithCountriesAndLabels() throws Exception {
        LoginOptionActivity root = rootScreen();
        Spinner countries = (Spinner) root.findViewById(R.id.spinnerbtnd2);
        // The first country in the list is India, and the button label shows English text.
        assertEquals("India", countries.getSelectedItem());
        assertEquals("Log in", ((Button) root.findViewById(R.id.button)).getText().toString());
    }

    @Test
    public void pickingCountrySwitchesLanguageAndCountryFields() throws Exception {
        final LoginOptionActivity root = rootScreen();
        Spinner countries = (Spinner) root.findViewById(R.id.spinnerbtnd2);
        // Index 1 on the root screen is France: the label becomes "Connexion" and MedicalGameAPIs
        // holds France, ID 2 and FR.
        countries.setSelection(1);
        // Idling runs the spinner's selection listener, which updates the label and the static
        // fields.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Connexion", ((Button) root.findViewById(R.id.button)).getText().toString());
        assertEquals("France", MedicalGameAPIs.mCountryName);
        assertEquals(Integer.valueOf(2), MedicalGameAPIs.mCountryID);
        assertEquals("FR", MedicalGameAPIs.mLangCode);
        // The France API key comes back in a network reply, so the test polls for it instead of
        // asserting at once.
        waitFor("the Gigya config of France", () -> "stub-api-key-fra".equals(MedicalGameAPIs.mGigyaApikey));
    }

    /** A doctor signed in before starts the app: the splash, its 3 s, then the dashboard (auto-login). */
    private static DashbordActivity autoLoginStart() throws Exception {
        // nanoTime makes the email unique, so each run registers a new account instead of
        // colliding with one left on the server.
        AppTestSupport.signedInUser("start." + System.nanoTime() + "@example.com", "secret1");
        return AppTestSupport.autoLoginStart().get();
    }

    @Test
    public void autoLoginStartHasTheSessionsCountryAndItsLabels() throws Exception {
        autoLoginStart();
        // With auto-login, the country comes from the stored session rather than from a spinner,
        // and its config still arrives by network.
        waitFor("the Gigya config of India", () -> "stub-api-key-ind".equals(MedicalGameAPIs.mGigyaApikey));
        assertEquals("India", MedicalGameAPIs.mCountryName);
        assertEquals("IND", MedicalGameAPIs.mCountryCode);
        ContactUsActivity contact = Robolectric.setupActivity(ContactUsActivity.class);
        // The contact screen shows the address configured for the session's country.
        assertEquals("quiz.india@example.com", ((TextView) contact.findViewById(R.id.textView51)).getText().toString());
        contact.findViewById(R.id.logout_settings).performClick();
        // Clicking the logout_settings view on this screen opens a mailto intent to that same
        // address.
        assertEquals("mailto:quiz.india@example.com", shadowOf(contact).getNextStartedActivity().getDataString());
        TermsUseActivity terms = Robolectric.setupActivity(TermsUseActivity.class);
        assertEquals("Terms of use", ((TextView) terms.findViewById(R.id.textView43)).getText().toString());
    }

    @Test
    public void countryPickedAfterLogOutServesSignUpAndSignIn() throws Exception {
        DashbordActivity dashboard = autoLoginStart();
        // The dashboard's notifcation view opens the logout prompt, and Yes below runs
        // logoutFromApp.
        dashboard.findViewById(R.id.notifcation).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the positive-button callback run and start LogOutActivity.
        shadowOf(Looper.getMainLooper()).idle();
        LogOutActivity out = next(dashboard, LogOutActivity.class);
        final Spinner countries = (Spinner) out.findViewById(R.id.spinnerbtnd2);
        // The log-out screen loads its three countries by network before a choice can be made.
        waitFor("the countries", () -> countries.getCount() == 3);
        // On this spinner, index 2 is the one that yields France's key and FRA code.
        countries.setSelection(2);
        waitFor("the Gigya config of France", () -> "stub-api-key-fra".equals(MedicalGameAPIs.mGigyaApikey));
        assertEquals("FRA", MedicalGameAPIs.mCountryCode);

        out.findViewById(R.id.SignUpButton).performClick();
        final AccessCodeActivity code = next(out, AccessCodeActivity.class);
        ((EditText) code.findViewById(R.id.emailIDEditText)).setText("FRA2024DOC");
        // tap asserts each view is fully visible and uncropped before clicking it, so a layout
        // that hides these controls fails the test.
        tap(code.findViewById(R.id.imageView47));
        tap(code.findViewById(R.id.cuboidButton12));
        // The check goes to the server, so the test waits until the access-code screen starts its
        // next activity.
        waitFor("the sign-up slides", () -> shadowOf(code).peekNextStartedActivity() != null);
        Intent slides = shadowOf(code).getNextStartedActivity();
        assertEquals(SignUpNameActivity.class.getName(), slides.getComponent().getClassName());

        // The same log-out screen, still set to France, now leads to sign-in.
        out.findViewById(R.id.button).performClick();
        View email = next(out, LoginActivtiy.class).getSlides().get(0).getView();
        // With France's config, the first sign-in slide shows the Facebook button but hides the
        // Google one.
        assertEquals(View.VISIBLE, email.findViewById(R.id.facebookbt).getVisibility());
        assertEquals(View.GONE, email.findViewById(R.id.googlebt).getVisibility());
    }
}
