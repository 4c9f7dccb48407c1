package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;
import android.widget.Toast;

import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity used display splash screen
 */

public class SplashScreenActivtiy extends Activity implements PopupCallBack, volleyNetworkCallback {

    /**
     * splash time set 3000 means 3 sec display splash screen
     */
    private static int SPLASH_TIME_OUT = 3000;
    private TextView mMedialGame;
    private final Handler mSplashHandler = new Handler();

    /**
     * Method(callLoginScreen) used to call loginscreen, or the dashboard when auto login is set
     */
    private void callLoginScreen() {
        Intent intent;
        // Auto login needs the key present and its value equal to spAutoLoginValue; a missing key
        // or any other value goes to the login options.
        if (MedicalGameAPIs.mPreferencesSecure.containsKey(MedicalGameAPIs.spAutoLoginKey)) {
            if (MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.spAutoLoginKey).contentEquals(MedicalGameAPIs.spAutoLoginValue)) {
                intent = new Intent(SplashScreenActivtiy.this, DashbordActivity.class);
            } else {
                intent = new Intent(SplashScreenActivtiy.this, LoginOptionActivity.class);
            }
        } else {
            intent = new Intent(SplashScreenActivtiy.this, LoginOptionActivity.class);
        }
        // CLEAR_TASK with NEW_TASK empties the back stack, so Back from the next screen exits
        // instead of returning here.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK |
                Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Method(splashScreen) used to dispaly splash screen
     */
    private void splashScreen() {
        // The Handler is bound to the main looper; onDestroy cancels it, so leaving the splash
        // early starts no next screen.
        mSplashHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // This method will be executed once the timer is over
                callLoginScreen();
            }
        }, SPLASH_TIME_OUT);
    }

    /**
     * An auto-login start skips the root screen, where the country and its labels are chosen: load
     * the labels of every language here, then the country list, to take the session's country
     * (stored as "country" at sign-in) as the root screen's pick does, then its Gigya config.
     */
    private void loadSessionCountry() {
        try {
            MedicalGameAPIs.postVolleyRequest(this, this, new JSONObject(), MedicalGameAPIs.mGetLanguageData, "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The labels of every language (rows with "lang"), then the country list. */
    @Override
    public void onVolleySuccess(JSONObject result, Boolean status) throws JSONException {
        if (!status || !result.getString("status").contentEquals("100")) {
            return;
        }
        JSONArray body = result.getJSONArray("body");
        if (body.length() > 0 && body.getJSONObject(0).has("lang")) {
            MedicalGameAPIs.languageList = body;
            MedicalGameAPIs.postVolleyRequest(this, this, new JSONObject(), MedicalGameAPIs.mGetCountryAPI, "true");
            return;
        }
        for (int i = 0; i < body.length(); i++) {
            if (body.getJSONObject(i).getString("countryName").equalsIgnoreCase(CommonFunction.getSharedData("country"))) {
                MedicalGameAPIs.selectCountry(body.getJSONObject(i));
            }
        }
        Map<String, String> params = new HashMap<>();
        params.put("countryID", MedicalGameAPIs.mCountryID.toString());
        MedicalGameAPIs.postVolleyStringRequest(this, this, params, MedicalGameAPIs.mGetGigyaConfig, "true");
    }

    /** The Gigya config of the session's country. */
    @Override
    public void onVolleyStringSuccess(String result, Boolean status) throws JSONException {
        if (!status) {
            return;
        }
        JSONObject response = new JSONObject(result);
        if (response.getString("status").contentEquals("100")) {
            JSONObject config = response.getJSONObject("body");
            MedicalGameAPIs.mGigyaDataCentre = config.getString("dataCentre");
            MedicalGameAPIs.mGigyaApikey = config.getString("apiKey");
            GSAPI.getInstance().initialize(getApplicationContext(), MedicalGameAPIs.mGigyaApikey, MedicalGameAPIs.mGigyaDataCentre);
        }
    }

    @Override
    public void onVolleyFalied(String errorMessage) {
    }

    @Override
    public void onClickOkay(int requestCode) {
        Toast.makeText(this.getApplicationContext(), "Got mesage", Toast.LENGTH_LONG).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity);

        // The shared secure preferences are created here, before the delayed callback runs,
        // because callLoginScreen reads them; opening the app any other way leaves them as
        // whatever was last assigned.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(
                SplashScreenActivtiy.this, MedicalGameAPIs.spPreferenceName,
                MedicalGameAPIs.spSecureKey, true);

        mMedialGame = (TextView) findViewById(R.id.imageView8);
        mMedialGame.setTypeface(FontsUtility.getCalibriRegular(this));
        if (MedicalGameAPIs.spAutoLoginValue.equals(MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.spAutoLoginKey))) {
            loadSessionCountry();
        }
        splashScreen();
    }

    @Override
    protected void onDestroy() {
        mSplashHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
