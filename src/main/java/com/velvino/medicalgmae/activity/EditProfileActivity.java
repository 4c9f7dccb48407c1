/*
 * Loads two pick lists and saves the profile in two steps. onCreate fills the e-mail and name from
 * the extras, then asks for the country list (JSON request) and the speciality list (form request)
 * at the same time. This activity is the callback for both, so onVolleySuccess only ever handles
 * countries and onVolleyStringSuccess only specialities. Save writes to the Gigya account first,
 * and only when that succeeds does sendToServer post the same values. Only a reply with status
 * "100" stores the session and closes the screen.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.adapter.SpinnerCustomEditProfileAdapter;
import com.velvino.medicalgmae.adapter.SpinnerSpecialityEditProfileAdapter;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.pojo.CountryCodePojo;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Edits the profile kept by the sign-in service: shows the e-mail, and lets the user change the
 * first name, the country and the speciality. Save writes them to the Gigya account, then hands
 * them to the game server the way sign-in does (mSecureLoginAPI), and returns to the profile.
 * Started by UserProfileActivity with the extras "email", "fname" and "country".
 */
public class EditProfileActivity extends Activity implements volleyNetworkCallback {

    private EditText mName;
    private Spinner mCountrySpinner, mSpecialitySpinner;
    /**
     * Once the list has arrived, row 0 is the hint and real countries start at 1; saveProfile
     * relies on that offset.
     */
    private ArrayList<CountryCodePojo> mCountryList = new ArrayList<>();
    /**
     * Specialities reuse CountryCodePojo: the country-name field carries the English category
     * name, which is what gets compared and saved.
     */
    private ArrayList<CountryCodePojo> mSpecialityList = new ArrayList<>();
    /**
     * Starts as the "country" extra and is replaced in saveProfile only when a row after the hint
     * is chosen; both Gigya and the server receive it.
     */
    private String mCountry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editprofile_activity);
        mName = (EditText) findViewById(R.id.editProfileName);
        mCountrySpinner = (Spinner) findViewById(R.id.editProfileCountry);
        mSpecialitySpinner = (Spinner) findViewById(R.id.editProfileSpeciality);
        TextView email = (TextView) findViewById(R.id.editProfileEmail);
        ((TextView) findViewById(R.id.textView43)).setText(MedicalGameAPIs.loginlang.get("USER_PROFILE_EDIT_TITLE_BTN"));
        email.setTypeface(FontsUtility.getCalibriBold(this));
        mName.setTypeface(FontsUtility.getCalibriRegular(this));

        email.setText(getIntent().getStringExtra("email"));
        mName.setText(getIntent().getStringExtra("fname"));
        mCountry = getIntent().getStringExtra("country");

        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.editProfileSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveProfile();
            }
        });
        getCountryList();
        getSpecialityList();
    }

    private void getCountryList() {
        try {
            // The token "true" marks a public call, so no token header is sent: headers() in
            // MedicalGameAPIs adds one only for tokens longer than five characters.
            MedicalGameAPIs.postVolleyRequest(this, this, new JSONObject(), MedicalGameAPIs.mGetCountryAPI, "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getSpecialityList() {
        try {
            Map<String, String> params = new HashMap<>();
            params.put("langCode", MedicalGameAPIs.mLangCode);
            // mCountryID is an Integer, and appending "" turns it into the form value, e.g. the
            // default 1 becomes "1".
            params.put("countryID", MedicalGameAPIs.mCountryID + "");
            params.put("target", "REG");
            MedicalGameAPIs.postVolleyStringRequest(this, this, params, MedicalGameAPIs.mGetSpecialityAPI, "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** Country list: row 0 is the hint; the user's country starts selected. */
    @Override
    public void onVolleySuccess(JSONObject response, Boolean isSuccess) throws JSONException {
        // A reply whose status is not "100" shows the server's message, while one flagged as
        // invalid JSON is ignored here.
        if (isSuccess && response.getString("status").contentEquals("100")) {
            mCountryList = new ArrayList<>();
            CountryCodePojo hint = new CountryCodePojo();
            hint.setCountryName(getString(R.string.editprofile_country_hint));
            hint.setCountryCode("");
            mCountryList.add(hint);
            JSONArray body = response.getJSONArray("body");
            for (int i = 0; i < body.length(); i++) {
                CountryCodePojo country = new CountryCodePojo();
                country.setCountryName(body.getJSONObject(i).getString("countryName"));
                country.setCountryCode(body.getJSONObject(i).getString("dialCode"));
                mCountryList.add(country);
            }
            mCountrySpinner.setAdapter(new SpinnerCustomEditProfileAdapter(this, mCountryList));
            // Starting at 1 keeps the hint row out of the comparison. With several matches the
            // last one stays selected, and with none (or a null mCountry) the hint stays at row 0.
            for (int i = 1; i < mCountryList.size(); i++) {
                if (mCountryList.get(i).getCountryName().equalsIgnoreCase(mCountry)) {
                    mCountrySpinner.setSelection(i);
                }
            }
        } else if (isSuccess) {
            CommonFunction.showPopUpDialog(this, response.getString("message"), "", null, 1);
        }
    }

    /** Speciality list (English name kept, local name shown); the user's speciality starts selected. */
    @Override
    public void onVolleyStringSuccess(String result, Boolean isSuccess) throws JSONException {
        // The helper shows its own error popup for every false case after this returns, so nothing
        // more is needed here.
        if (!isSuccess) {
            return;
        }
        JSONObject response = new JSONObject(result);
        // A missing "status" or "body" key throws JSONException, which the helper turns into a
        // second call with false and a JSON error popup.
        if (response.getString("status").contentEquals("100")) {
            mSpecialityList = new ArrayList<>();
            JSONArray body = response.getJSONArray("body");
            for (int i = 0; i < body.length(); i++) {
                CountryCodePojo speciality = new CountryCodePojo();
                speciality.setCountryName(body.getJSONObject(i).getString("categoryName"));
                speciality.setmLocName(body.getJSONObject(i).getString("localizationName"));
                mSpecialityList.add(speciality);
            }
            mSpecialitySpinner.setAdapter(new SpinnerSpecialityEditProfileAdapter(this, mSpecialityList));
            for (int i = 0; i < mSpecialityList.size(); i++) {
                // Compares the English name with the speciality stored under "specialty", ignoring
                // case. If nothing matches, the spinner keeps the first entry it selects by
                // default, and that entry is what Save would send.
                if (mSpecialityList.get(i).getCountryName().equalsIgnoreCase(CommonFunction.getSharedData("specialty"))) {
                    mSpecialitySpinner.setSelection(i);
                }
            }
        } else {
            CommonFunction.showPopUpDialog(this, response.getString("message"), "", null, 1);
        }
    }

    /**
     * Left empty: the helper's error listener dismisses the loading dialog and shows a popup for
     * the failure.
     */
    @Override
    public void onVolleyFalied(String error) {
    }

    /**
     * Writes the first name, the country (unchanged while the hint row is chosen) and the
     * speciality to the Gigya account, then to the game server, then goes back to the profile.
     */
    private void saveProfile() {
        // The name is trimmed, so one made only of spaces counts as empty and stops the save
        // before any request.
        final String name = mName.getText().toString().trim();
        if (name.length() == 0) {
            CommonFunction.showPopUpDialog(this, MedicalGameAPIs.langvalues.get("EMPTY_NAME_ALERT_MESSAGE"), "", null, 1);
            return;
        }
        // getSelectedItemPosition is -1 before the list arrives and 0 on the hint, and neither
        // replaces mCountry; position 3, for example, takes the third real country.
        int countryPosition = mCountrySpinner.getSelectedItemPosition();
        if (countryPosition > 0) {
            mCountry = mCountryList.get(countryPosition).getCountryName();
        }
        GSObject profile = new GSObject();
        profile.put("firstName", name);
        GSObject data = new GSObject();
        data.put("doctor.countryName", mCountry);
        int specialityPosition = mSpecialitySpinner.getSelectedItemPosition();
        // The bounds check covers -1 (no adapter yet) and an empty list. In both cases specialty
        // is null and therapeuticAreas is left out of the update.
        final String specialty = specialityPosition >= 0 && specialityPosition < mSpecialityList.size()
                ? mSpecialityList.get(specialityPosition).getCountryName() : null;
        if (specialty != null) {
            data.put("doctor.therapeuticAreas", specialty);
        }
        // A UID saved under "UID" in the "Gigya" preferences wins, and mUID is used only when none
        // is stored.
        final String uid = getSharedPreferences("Gigya", MODE_PRIVATE).getString("UID", MedicalGameAPIs.mUID);
        GSObject params = new GSObject();
        params.put("UID", uid);
        params.put("profile", profile);
        params.put("data", data);
        // The listener dismisses this dialog on both outcomes, before sendToServer shows one again
        // through the request helper.
        CommonFunction.showLoadingDialog(this, getString(R.string.please_wait));
        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", params, new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                CommonFunction.dismissLaodingDialog();
                // Error code 0 is success in the Gigya SDK. Any other code shows the SDK's message
                // as a toast and the screen stays open.
                if (response.getErrorCode() == 0) {
                    sendToServer(uid, name, specialty);
                } else {
                    CommonFunction.printToast(EditProfileActivity.this, response.getErrorMessage());
                }
            }
        }, null);
    }

    /**
     * Sends the saved values with the sign-in request, which is how the game server learns them (no
     * speciality chosen: none is sent); the reply's session, name, country and speciality are
     * stored as LoginActivtiy stores them.
     */
    private void sendToServer(String uid, String name, String specialty) {
        try {
            JSONObject json = new JSONObject();
            // The e-mail is read again from the extras, since this screen shows it but never edits
            // it; the Gigya UID goes as the user name.
            json.put("emailID", getIntent().getStringExtra("email"));
            json.put("userName", uid);
            json.put("country", mCountry);
            json.put("timeout", 36000);
            json.put("specialty", specialty);
            json.put("firstName", name);
            // The stored session token goes as the token argument, so the token header is added
            // only when it is longer than five characters after trimming.
            MedicalGameAPIs.postVolleyRequest(this, new volleyNetworkCallback() {
                @Override
                public void onVolleySuccess(JSONObject response, Boolean status) throws JSONException {
                    // status is false when the reply failed JSON validation; then nothing happens
                    // and the screen stays open.
                    if (status && response.getString("status").contentEquals("100")) {
                        // Each key is read from body in turn, and a missing one throws after the
                        // earlier keys are stored. For example, with no "token" the name, country
                        // and specialty are saved, finish is skipped, and the helper's JSON error
                        // popup appears.
                        for (String key : new String[]{"name", "country", "specialty", "token", "refreshToken"}) {
                            MedicalGameAPIs.mPreferencesSecure.put(key, response.getJSONObject("body").getString(key));
                        }
                        // Returns to the profile screen that started this one.
                        finish();
                    } else if (status) {
                        CommonFunction.showPopUpDialog(EditProfileActivity.this, response.getString("message"), "", null, 1);
                    }
                }

                @Override
                public void onVolleyStringSuccess(String response, Boolean status) {
                }

                @Override
                public void onVolleyFalied(String error) {
                }
            }, json, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
