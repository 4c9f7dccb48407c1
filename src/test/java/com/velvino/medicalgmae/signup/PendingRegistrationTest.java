/*
 * Completes a registration that exists in the sign-in service but lacks profile details, by
 * starting DobActivity with its registration token and UID and walking through the mobile and
 * speciality screens. Raw service calls go through GSAPI with one shared listener that keeps the
 * latest response in reply, and idle() runs the main looper so that response is there when read.
 * At the end the account is read back from the service to check the birth date, phone and
 * therapeutic area the screens sent, along with the app's static session state and the onboarding
 * list.
 */
package com.velvino.medicalgmae.signup;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static com.velvino.medicalgmae.signup.SignUpTest.click;
import static com.velvino.medicalgmae.signup.SignUpTest.idle;
import static com.velvino.medicalgmae.signup.SignUpTest.toast;
import static com.velvino.medicalgmae.signup.SignUpTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.AppTest;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DobActivity;
import com.velvino.medicalgmae.activity.MobileActivity;
import com.velvino.medicalgmae.activity.OnBoreadActivity;
import com.velvino.medicalgmae.activity.SpecialActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** A registration left pending in the sign-in service: birth date, mobile, speciality, then sign-in. */
public class PendingRegistrationTest extends AppTest {

    /**
     * One-slot holder the listener writes to; each request replaces it, so it must be read after
     * idle() and before the next request.
     */
    private final GSResponse[] reply = new GSResponse[1];
    private final GSResponseListener listener = (method, response, context) -> reply[0] = response;

    @Test
    public void pendingRegistrationIsCompletedAndSignsIn() throws Exception {
        // Starts the app to its root screen so the labels and country are loaded before any
        // registration screen runs.
        SignUpTest.root();
        GSAPI.getInstance().sendRequest("accounts.initRegistration", null, listener, null);
        idle();
        // initRegistration gives the regToken that both the register call and DobActivity need.
        String regToken = reply[0].getData().getString("regToken");
        GSObject pending = new GSObject();
        pending.put("regToken", regToken);
        pending.put("email", "ravi.menon@example.com");
        pending.put("password", "doctor42");
        GSAPI.getInstance().sendRequest("accounts.register", pending, listener, null);
        idle();
        // An empty default is used if the reply has no UID.
        String uid = reply[0].getString("UID", "");

        // DobActivity takes the pending account through these extras: token, UID, names and
        // e-mail.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), DobActivity.class).putExtra("regtoken", regToken)
                .putExtra("uid", uid).putExtra("fname", "Ravi").putExtra("lname", "Menon")
                .putExtra("email", "ravi.menon@example.com");
        DobActivity dob = Robolectric.buildActivity(DobActivity.class, start).setup().get();
        click(dob.getWindow().getDecorView(), R.id.dateofbirthLayout);
        // The date layout opens a platform DatePickerDialog; the date is set and OK clicked as a
        // user would, and idling lets the result reach the screen.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(1985, Calendar.JANUARY, 20);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        click(dob.getWindow().getDecorView(), R.id.cuboidButton);

        MobileActivity mobile = next(dob, MobileActivity.class);
        View screen = mobile.getWindow().getDecorView();
        // Five digits are refused locally; ten digits are accepted through IME Done, which moves
        // on to the speciality screen.
        type(screen, R.id.emailIDEditText, "98765");
        click(screen, R.id.cuboidButton12);
        assertEquals("Your mobile number must have 10 digits.", toast());
        type(screen, R.id.emailIDEditText, "9876543210");
        ((EditText) screen.findViewById(R.id.emailIDEditText)).onEditorAction(EditorInfo.IME_ACTION_DONE);

        final SpecialActivity special = next(mobile, SpecialActivity.class);
        View list = special.getWindow().getDecorView();
        final GridView grid = (GridView) list.findViewById(R.id.specialitygrid);
        // The grid's adapter fills in the background, so the wait needs more than one item before
        // item 1 is chosen.
        waitFor("the specialities", () -> grid.getAdapter() != null && grid.getAdapter().getCount() > 1);
        // Nothing chosen: only the grey Next shows, which does nothing.
        assertEquals(View.INVISIBLE, list.findViewById(R.id.cuboidButton12).getVisibility());
        // performItemClick on position 1 stands for a tap on the second speciality, after which
        // Next acts.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        click(list, R.id.cuboidButton12);
        // The started activity is peeked, not taken, so next(special, ...) below can still take
        // it.
        waitFor("the onboarding", () -> shadowOf(special).peekNextStartedActivity() != null);
        // The sign-in service was told of the registration, with the new account's UID.
        assertTrue(ShadowLog.getLogs().stream().anyMatch(line -> line.msg.startsWith("respose:notify social")));

        // Reads the account back from the service by UID to check what the screens stored.
        GSObject uidParam = new GSObject();
        uidParam.put("UID", uid);
        GSAPI.getInstance().sendRequest("accounts.getAccountInfo", uidParam, listener, null);
        idle();
        GSObject profile = reply[0].getData().getObject("profile");
        // Day, month and year are joined with dashes and the phone follows a space: the picker's
        // January 20, 1985 reads as 20, 1 and 1985, since the stored month starts at 1 while
        // Calendar.JANUARY is 0.
        assertEquals("20-1-1985 9876543210", profile.getString("birthDay") + "-" + profile.getString("birthMonth") + "-"
                + profile.getString("birthYear") + " " + profile.getObject("phones").getString("number"));
        // Item 1 of the grid is expected to be Neurology.
        assertEquals("Neurology", reply[0].getData().getObject("data").getObject("doctor").getString("therapeuticAreas"));
        // The app keeps the new UID and the e-mail as its session.
        assertEquals(uid, MedicalGameAPIs.mUID);
        assertEquals("ravi.menon@example.com", MedicalGameAPIs.mPreferencesSecure.getString("emailID"));
        next(special, OnBoreadActivity.class);
        // onboardlist holds six entries once onboarding has started.
        assertEquals(6, MedicalGameAPIs.onboardlist.size());
    }
}
