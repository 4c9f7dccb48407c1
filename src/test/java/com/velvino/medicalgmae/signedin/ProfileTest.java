package com.velvino.medicalgmae.signedin;

import static com.velvino.medicalgmae.AppTestSupport.popupMessage;
import static com.velvino.medicalgmae.AppTestSupport.post;
import static com.velvino.medicalgmae.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.activity.EditProfileActivity;
import com.velvino.medicalgmae.activity.UserProfileActivity;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The profile (game server and sign-in service) and its editing. */
public class ProfileTest extends SignedInTest {

    private ActivityController<UserProfileActivity> profile() throws Exception {
        final ActivityController<UserProfileActivity> profile = Robolectric.buildActivity(UserProfileActivity.class).setup();
        waitFor("the profile", () -> text(profile.get().getWindow().getDecorView(), R.id.textView105).equals("Cardiology")
                && text(profile.get().getWindow().getDecorView(), R.id.textView118).equals("India"));
        return profile;
    }

    @Test
    public void profileShowsServerAndSignInServiceData() throws Exception {
        UserProfileActivity screen = profile().get();
        assertEquals("Asha", text(screen.getWindow().getDecorView(), R.id.textView104));
        assertEquals(email, text(screen.getWindow().getDecorView(), R.id.textView111));
        assertEquals("E-mail", text(screen.getWindow().getDecorView(), R.id.textView110));
        assertEquals("7-March-1980", CommonFunction.setSharedData("dob"));
        assertEquals("9876543210", CommonFunction.setSharedData("mobile"));
    }

    @Test
    public void editedProfileShowsOnProfile() throws Exception {
        JSONArray languages = post(MedicalGameAPIs.mGetLanguageData, new JSONObject()).getJSONArray("body");
        JSONArray labels = languages.getJSONObject(0).getJSONArray("labelsList");
        for (int i = 0; i < labels.length(); i++) {
            MedicalGameAPIs.langvalues.put(labels.getJSONObject(i).getString("key"), labels.getJSONObject(i).getString("value"));
        }
        ActivityController<UserProfileActivity> profile = profile();
        final UserProfileActivity screen = profile.get();
        waitFor("the sign-in account", () -> text(screen.getWindow().getDecorView(), R.id.textView111).equals(email));
        screen.findViewById(R.id.button11).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(EditProfileActivity.class.getName(), intent.getComponent().getClassName());
        profile.pause().stop();

        final EditProfileActivity edit = Robolectric.buildActivity(EditProfileActivity.class, intent).setup().get();
        final Spinner countries = (Spinner) edit.findViewById(R.id.editProfileCountry);
        final Spinner specialities = (Spinner) edit.findViewById(R.id.editProfileSpeciality);
        waitFor("the countries and specialities", () -> countries.getAdapter() != null && specialities.getAdapter() != null);
        assertEquals(email, text(edit.getWindow().getDecorView(), R.id.editProfileEmail));
        assertEquals(1, countries.getSelectedItemPosition());
        assertEquals(0, specialities.getSelectedItemPosition());
        EditText name = (EditText) edit.findViewById(R.id.editProfileName);
        assertEquals("Asha", name.getText().toString());

        name.setText(" ");
        edit.findViewById(R.id.editProfileSave).performClick();
        assertEquals(MedicalGameAPIs.langvalues.get("EMPTY_NAME_ALERT_MESSAGE"), popupMessage());
        assertFalse(edit.isFinishing());

        name.setText("Meera");
        countries.setSelection(2);
        specialities.setSelection(1);
        edit.findViewById(R.id.editProfileSave).performClick();
        waitFor("the saved account", edit::isFinishing);
        final GSResponse[] account = new GSResponse[1];
        GSObject uid = new GSObject();
        uid.put("UID", edit.getSharedPreferences("Gigya", 0).getString("UID", ""));
        GSAPI.getInstance().sendRequest("accounts.getAccountInfo", uid, (method, response, context) -> account[0] = response, null);
        waitFor("the account", () -> account[0] != null);
        assertEquals("Neurology", new JSONObject(account[0].getString("data", "")).getJSONObject("doctor").getString("therapeuticAreas"));

        MedicalGameAPIs.mPreferencesSecure.put("city", null);
        profile.restart().resume();
        // after the game server's copy (which has the city) the sign-in service's account shows
        waitFor("the edited profile", () -> MedicalGameAPIs.mPreferencesSecure.containsKey("city")
                && text(screen.getWindow().getDecorView(), R.id.textView104).equals("Meera")
                && text(screen.getWindow().getDecorView(), R.id.textView118).equals("France"));
    }
}
