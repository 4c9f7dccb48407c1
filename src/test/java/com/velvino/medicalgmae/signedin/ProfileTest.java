/*
 * Tests the profile screen and its editing for the user that SignedInTest.signIn has just signed
 * in. profile() builds the screen and polls until the asynchronously filled speciality and country
 * appear. The tests then read views through text() and stored values through
 * CommonFunction.getSharedData. The edit test goes from the dashboard to the profile to the edit
 * screen, pausing and stopping each earlier controller so it can restart them later and check that
 * each shows the saved values. It ends by asking the server directly for the stored user.
 */
package com.velvino.medicalgmae.signedin;

import static com.velvino.medicalgmae.AppTestSupport.next;
import static com.velvino.medicalgmae.AppTestSupport.nextController;
import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.post;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.velvino.medicalgmae.AppTestSupport;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.DashbordActivity;
import com.velvino.medicalgmae.activity.EditProfileActivity;
import com.velvino.medicalgmae.activity.SettingsActivity;
import com.velvino.medicalgmae.activity.UserProfileActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The profile (game server and sign-in service) and its editing. */
public class ProfileTest extends SignedInTest {

    /**
     * Returns the controller rather than the activity so callers can drive the lifecycle with
     * pause, resume, stop and restart.
     */
    private ActivityController<UserProfileActivity> profile() throws Exception {
        final ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class).setup();
        // The screen fills these fields only after replies arrive, so the wait ends only when both
        // the speciality and the country are shown; checking just one could let later assertions
        // run before the other is set.
        waitFor("the profile", () -> text(profile.get().getWindow().getDecorView(), R.id.textView105).equals("Cardiology")
                && text(profile.get().getWindow().getDecorView(), R.id.textView118).equals("India"));
        return profile;
    }

    @Test
    public void profileShowsServerAndSignInServiceData() throws Exception {
        ActivityController<UserProfileActivity> profile = profile();
        UserProfileActivity screen = profile.get();
        assertEquals("Asha", text(screen.getWindow().getDecorView(), R.id.textView104));
        assertEquals(email, text(screen.getWindow().getDecorView(), R.id.textView111));
        assertEquals("E-mail", text(screen.getWindow().getDecorView(), R.id.textView110));
        // Date of birth and mobile are checked in shared data, not on screen, because loading the
        // profile is expected to store them there.
        assertEquals("7-March-1980", CommonFunction.getSharedData("dob"));
        assertEquals("9876543210", CommonFunction.getSharedData("mobile"));
        // shown again, the profile keeps the stored speciality
        profile.pause().resume();
        // After a pause and resume, the stored speciality is unchanged.
        assertEquals("Cardiology", CommonFunction.getSharedData("specialty"));
        // next() checks that the settings button started SettingsActivity and returns that screen.
        AppTestSupport.tap(screen.findViewById(R.id.button9));
        next(screen, SettingsActivity.class);
    }

    @Test
    public void editedProfileShowsOnProfileAndDashboardAndStaysOnTheServer() throws Exception {
        ActivityController<DashbordActivity> dashboard = AppTestSupport.autoLoginStart();
        final View home = dashboard.get().getWindow().getDecorView();
        // The condition also requires the sign-in service's API key to be set, so the profile is
        // opened only once the dashboard has finished that setup.
        waitFor("the dashboard", () -> text(home, R.id.userName).equals("Asha Tester") && MedicalGameAPIs.mGigyaApikey != null);
        dashboard.get().findViewById(R.id.profile_image).performClick();
        ActivityController<UserProfileActivity> profile = nextController(dashboard.get(), UserProfileActivity.class);
        // Stopping the dashboard lets dashboard.restart() later replay the return to it, which is
        // where the edited name must show.
        dashboard.pause().stop();
        final View screen = profile.get().getWindow().getDecorView();
        waitFor("the profile", () -> text(screen, R.id.textView105).equals("Cardiology") && text(screen, R.id.textView111).equals(email));
        AppTestSupport.tap(profile.get().findViewById(R.id.button11));
        final EditProfileActivity edit = next(profile.get(), EditProfileActivity.class);
        profile.pause().stop();
        final Spinner countries = (Spinner) edit.findViewById(R.id.editProfileCountry);
        final Spinner specialities = (Spinner) edit.findViewById(R.id.editProfileSpeciality);
        waitFor("the countries and specialities", () -> countries.getAdapter() != null && specialities.getAdapter() != null);
        assertEquals(email, text(edit.getWindow().getDecorView(), R.id.editProfileEmail));
        // Country position 1 and speciality position 0 are where the signed-in user's stored
        // values sit in the two adapters.
        assertEquals(1, countries.getSelectedItemPosition());
        assertEquals(0, specialities.getSelectedItemPosition());
        EditText name = (EditText) edit.findViewById(R.id.editProfileName);
        assertEquals("Asha", name.getText().toString());

        // A name made only of a space counts as empty: saving shows the popup and the edit screen
        // stays open.
        name.setText(" ");
        edit.findViewById(R.id.editProfileSave).performClick();
        assertEquals("Please enter your name.", popupMessage());
        assertFalse(edit.isFinishing());

        name.setText("Priya");
        // Position 2 in each spinner is France and Pharmacology, as the profile check after saving
        // confirms.
        countries.setSelection(2);
        specialities.setSelection(2);
        edit.findViewById(R.id.editProfileSave).performClick();
        // Saving finishes the screen only after the server answers, so the test polls isFinishing
        // instead of asserting at once.
        waitFor("the saved profile", edit::isFinishing);
        // restart then resume replays the return to the profile, and the wait shows that the
        // screen reloads the edited values rather than keeping its old text.
        profile.restart().resume();
        waitFor("the edited profile", () -> text(screen, R.id.textView104).equals("Priya")
                && text(screen, R.id.textView118).equals("France") && text(screen, R.id.textView105).equals("Pharmacology"));
        profile.pause().stop();
        dashboard.restart().resume();
        assertEquals("Priya", text(home, R.id.userName));
        assertEquals("Pharmacology", text(home, R.id.textView17));
        // Reading the user back from the server shows the edit was stored remotely; joining the
        // three fields gives a single failure message that shows all of them.
        JSONObject user = post(MedicalGameAPIs.mGetUserInfoAPI, new JSONObject()).getJSONObject("body");
        assertEquals("Priya Pharmacology France", user.getString("firstName") + " " + user.getString("specialty") + " "
                + user.getString("country"));
    }
}
