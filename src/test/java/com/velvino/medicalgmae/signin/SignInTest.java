/*
 * Signs in through LoginActivtiy's two pager slides, e-mail then password, and through a social
 * provider button, ending at DashbordActivity. GSAPI is called directly to set up conditions in
 * the sign-in service, such as a required password change or a profile with no e-mail. Success is
 * read from the started intent and from what the app writes to MedicalGameAPIs' secure preferences
 * and static fields; failure is read from toasts and from no activity being started.
 */
package com.velvino.medicalgmae.signin;

import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.LoginActivtiy;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Sign-in with e-mail and password or a social account, from the root screen to the dashboard. */
public class SignInTest extends SignInTestBase {

    @Test
    public void emailAndPasswordSignInStoresSessionAndStartsDashboard() throws Exception {
        // Creates the account and then clears the secure preferences, so the app holds no session.
        signedOutUser("meera.signin@example.com", "heart2024");
        LoginActivtiy login = login(root());
        View email = slide(login, 0);
        // With the default country the Google and LinkedIn buttons show; the social test checks
        // that another country hides them.
        assertEquals(View.VISIBLE, email.findViewById(R.id.googlebt).getVisibility());
        assertEquals(View.VISIBLE, email.findViewById(R.id.linkedinbt).getVisibility());
        enter(email, "meera.signin@example.com");
        // A valid e-mail moves the pager to slide 1, the password slide.
        assertEquals(1, login.getPager().getCurrentItem());
        EditText password = (EditText) slide(login, 1).findViewById(R.id.emailIDEditText);
        password.setText("heart2024");
        // The show-password toggle switches the field to visible-password text input, checked as
        // the combined input-type bits.
        AppTestSupport.tap(slide(login, 1).findViewById(R.id.showPasswordLayout));
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        enter(slide(login, 1), "heart2024");

        // started polls until the login screen has started an activity and asserts that it is the
        // dashboard.
        Intent dashboard = started(login, DashbordActivity.class);
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, dashboard.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // Sign-in stores an auto-login flag, the e-mail, the password and a non-empty token in the
        // secure preferences.
        assertEquals("yes", MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.spAutoLoginKey));
        assertEquals("meera.signin@example.com", MedicalGameAPIs.mPreferencesSecure.getString("emailID"));
        assertEquals("heart2024", MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.mLoginPasswordKey));
        assertEquals(false, MedicalGameAPIs.mPreferencesSecure.getString("token").isEmpty());
    }

    @Test
    public void emailAndPasswordMistakesKeepTheUserOnTheSlides() throws Exception {
        signedOutUser("ravi.mistakes@example.com", "brain2024");
        LoginActivtiy login = login(root());
        View email = slide(login, 0);
        EditText emailField = (EditText) email.findViewById(R.id.emailIDEditText);
        // The next arrow stays invisible while the field is empty, so IME Done is the way to
        // submit an empty address here.
        assertEquals(View.INVISIBLE, email.findViewById(R.id.cuboidButton12).getVisibility());
        // Done on an empty field gives the empty-address toast, the incomplete "ravi.mistakes@"
        // gives the invalid-address toast, and the pager stays on slide 0.
        emailField.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter your e-mail address.", ShadowToast.getTextOfLatestToast());
        enter(email, "ravi.mistakes@");
        assertEquals("Please enter a valid e-mail address.", ShadowToast.getTextOfLatestToast());
        assertEquals(0, login.getPager().getCurrentItem());

        enter(email, "ravi.mistakes@example.com");
        View password = slide(login, 1);
        ((EditText) password.findViewById(R.id.emailIDEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Please enter your password", ShadowToast.getTextOfLatestToast());
        // A wrong password reaches the service, whose refusal arrives later as a toast, and no
        // activity is started.
        enter(password, "wrong2024");
        waitFor("the sign-in service's answer", () -> "Invalid credentials".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void forcedPasswordChangeChecksTheDialogAndChangesThePassword() throws Exception {
        signedOutUser("anil.change@example.com", "old2024");
        // Marks the account so that the next sign-in asks for a new password, which the app
        // collects in an AlertDialog.
        GSAPI.getInstance().requirePasswordChange("anil.change@example.com");
        LoginActivtiy login = login(root());
        enter(slide(login, 0), "anil.change@example.com");
        View password = slide(login, 1);
        enter(password, "old2024");
        waitFor("the password change dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // submit fills the current, new and confirm fields; an empty current password is caught
        // locally, and so are new and confirm passwords that differ.
        submit("", "new2025", "new2025");
        assertEquals("Enter both the passwords", ShadowToast.getTextOfLatestToast());
        submit("old2024", "new2025", "new2026");
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        // A matching pair with a wrong current password goes to the service and is refused.
        submit("notmine1", "new2025", "new2025");
        waitFor("the refused change", () -> "Invalid LoginID".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the recorded dialogs lets the wait below see only the dialog opened by the next
        // sign-in attempt.
        ShadowAlertDialog.reset();
        enter(password, "old2024");
        waitFor("the dialog again", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        // The right current password changes it, and signing in with the new one then reaches the
        // dashboard.
        submit("old2024", "new2025", "new2025");
        waitFor("the change", () -> "Password changed successfully".equals(ShadowToast.getTextOfLatestToast()));
        enter(password, "new2025");
        started(login, DashbordActivity.class);
    }

    /**
     * Fills the latest AlertDialog's three password fields and presses its positive button; idling
     * runs the click's posted work so a toast or request has followed before the caller checks.
     */
    private static void submit(String current, String newPassword, String confirm) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.cpass)).setText(current);
        ((EditText) dialog.findViewById(R.id.newpass)).setText(newPassword);
        ((EditText) dialog.findViewById(R.id.confirmpass)).setText(confirm);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void socialSignInShowsTheCountrysProvidersAndStartsDashboard() throws Exception {
        // Registers a game-server user whose user name is the social account's UID, in France with
        // a French access code, so the social sign-in finds a matching account.
        AppTestSupport.post(MedicalGameAPIs.mSecureRegisterUserAPI, new JSONObject().put("userName", "social-facebook")
                .put("emailID", "facebook.user@example.com").put("firstName", "Facebook").put("country", "France")
                .put("specialty", "Cardiology").put("accessCode", "FRA2024DOC"));
        LoginOptionActivity root = root();
        ((Spinner) root.findViewById(R.id.spinnerbtnd2)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        LoginActivtiy login = login(root);
        View email = slide(login, 0);
        // Google and LinkedIn are hidden for this country, while the Facebook button is tapped
        // below.
        assertEquals(View.GONE, email.findViewById(R.id.googlebt).getVisibility());
        assertEquals(View.GONE, email.findViewById(R.id.linkedinbt).getVisibility());
        AppTestSupport.tap(email.findViewById(R.id.facebookbt));

        started(login, DashbordActivity.class);
        // The social account's UID becomes mUID, and a token and auto-login flag are stored as
        // with e-mail sign-in.
        assertEquals("social-facebook", MedicalGameAPIs.mUID);
        assertEquals(false, MedicalGameAPIs.mPreferencesSecure.getString("token").isEmpty());
        assertEquals("yes", MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.spAutoLoginKey));

        // a social profile that gives no e-mail address signs in all the same
        GSAPI.getInstance().sendRequest("accounts.setAccountInfo",
                new GSObject("{\"UID\":\"social-facebook\",\"profile\":{\"email\":null}}"), (m, r, c) -> { }, null);
        AppTestSupport.tap(email.findViewById(R.id.facebookbt));
        started(login, DashbordActivity.class);
    }
}
