/*
 * Covers two password paths: the forgot-password screen reached from the login password slide, and
 * ChangePasswordActivity started with an e-mail extra. Both screens check input locally and report
 * with toasts, then call the server and report its answer in a popup; the popup's OK button
 * decides whether the screen finishes. The second test proves the change on the server by posting
 * sign-in requests with the new and the old password.
 */
package com.velvino.medicalgmae.signin;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.popup;
import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.ChangePasswordActivity;
import com.velvino.medicalgmae.activity.ForgotPasswordActvivity;
import com.velvino.medicalgmae.activity.LoginActivtiy;
import com.velvino.medicalgmae.activity.LoginOptionActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Forgot password from the password slide, and setting a new password on ChangePasswordActivity. */
public class PasswordResetTest extends SignInTestBase {

    @Test
    public void forgotPasswordSendsResetForKnownEmailOnly() throws Exception {
        // The user exists on the server but the device's secure preferences are cleared, so the
        // app starts signed out.
        signedOutUser("sara.forgot@example.com", "lungs2024");
        LoginActivtiy login = login(root());
        enter(slide(login, 0), "sara.forgot@example.com");
        // The e-mail slide is filled first so that the login flow has reached slide 1, whose
        // button16 opens the forgot-password screen.
        AppTestSupport.tap(slide(login, 1).findViewById(R.id.button16));
        ForgotPasswordActvivity forgot = next(login, ForgotPasswordActvivity.class);

        // A keyboard's Next comes with no key event: it sends nothing.
        ((EditText) forgot.findViewById(R.id.emailIDEditText)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertNull(ShadowToast.getTextOfLatestToast());
        // "sara.forgot" has no domain part, so the local check rejects it with a toast before any
        // request is made.
        enter(forgot.getWindow().getDecorView(), "sara.forgot");
        assertEquals("Please enter valid Email ID", ShadowToast.getTextOfLatestToast());
        // A well-formed but unknown address reaches the server; OK on the refusal popup leaves the
        // screen open for another try.
        enter(forgot.getWindow().getDecorView(), "nobody.here@example.com");
        waitFor("the refusal", () -> "There is no user with that username or email".equals(popupMessage()));
        popup().findViewById(R.id.popupOk).performClick();
        assertFalse(forgot.isFinishing());

        // With the known address the reset mail is sent, and OK on that popup finishes the screen.
        enter(forgot.getWindow().getDecorView(), "sara.forgot@example.com");
        waitFor("the reset popup", () -> "We have sent you an e-mail with a link to reset your password.".equals(popupMessage()));
        popup().findViewById(R.id.popupOk).performClick();
        assertTrue(forgot.isFinishing());
    }

    @Test
    public void newPasswordIsSetOnTheServerAndRootScreenOpens() throws Exception {
        signedOutUser("omar.reset@example.com", "bones2024");
        // The account to update is passed in the "emailID" extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChangePasswordActivity.class)
                .putExtra("emailID", "omar.reset@example.com");
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, intent).setup().get();
        ((EditText) change.findViewById(R.id.editText2)).setText("joint2025");
        ((EditText) change.findViewById(R.id.editText2)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        // setText followed by IME Next, which comes with no key event, leaves no toast, so Next
        // neither checks nor submits.
        assertNull(ShadowToast.getTextOfLatestToast());
        // enter writes joint2024 into emailIDEditText while editText2 holds joint2025, so the two
        // fields differ and the mismatch toast shows.
        enter(change.getWindow().getDecorView(), "joint2024");
        assertEquals("Password does not match", ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.editText2)).setText("joint2024");
        // Once both fields hold joint2024, the submit button sends the reset.
        AppTestSupport.tap(change.findViewById(R.id.cuboidButton12));

        waitFor("the reset", () -> "Reset password successful".equals(popupMessage()));
        popup().findViewById(R.id.popupOk).performClick();
        // Idling lets the popup click's navigation run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent root = started(change, LoginOptionActivity.class);
        // Masking keeps only the CLEAR_TASK bit, so other flags on the intent don't change the
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, root.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        JSONObject signIn = new JSONObject().put(MedicalGameAPIs.mLoginUserNameKey, "omar.reset@example.com");
        // The login endpoint answers 100 for the new password and 101 for the old one; signIn is
        // reused, so the second put replaces the password in the same object.
        assertEquals(100, AppTestSupport.post(MedicalGameAPIs.mLoginAPI, signIn.put("password", "joint2024")).getInt("status"));
        assertEquals(101, AppTestSupport.post(MedicalGameAPIs.mLoginAPI, signIn.put("password", "bones2024")).getInt("status"));
    }
}
