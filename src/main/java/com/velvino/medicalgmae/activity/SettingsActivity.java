/*
 * Shows the settings screen. onCreate binds the labels, styles them and fills them with localized
 * text from MedicalGameAPIs.loginlang. It wires click listeners that open the privacy, contact and
 * terms screens, toggle an in-memory sound label, and handle back navigation and logout. Logout
 * asks for confirmation through CommonFunction.showLogoutDialog, then sends an accounts.logout
 * request through the Gigya SDK and calls CommonFunction.logoutFromApp. The activity also
 * implements the Volley callback interface, and every one of its callbacks ends in the same local
 * logout, whatever the outcome.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.DefaultCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingsActivity extends Activity implements volleyNetworkCallback {
    private TextView mSettingsText, mSoundOffText, mPrivacyPolicyText, mContactUsText, mLogoutText, mMedicalGameText;
    private ImageView mSoundImage;
    /**
     * Held only in memory, so each new instance starts at false and the first setSoundLable call
     * in onCreate flips it to true.
     */
    private Boolean mIsSoundOn = false;
    private TextView mSoundText, mTermsOfUseText;

    //region Back press handling
    private void back() {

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


        // This listener replaces the empty one set on the same view in setEvenListener, because
        // back runs after it in onCreate and a view keeps only its last OnClickListener.
        findViewById(R.id.logout_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunction.showLogoutDialog(SettingsActivity.this, new DefaultCallBack() {
                    @Override
                    public void onClickPositiveCallBack() {
                        // logoutFromApp runs as soon as sendRequest returns, so the app-side
                        // logout does not depend on the Gigya response.
                        logoutgigya();
                        CommonFunction.logoutFromApp(SettingsActivity.this);
                    }
                });
            }
        });
    }

    //endregion
    private void initWedigts() {
        mSettingsText = (TextView) findViewById(R.id.textView43);
        mSoundOffText = (TextView) findViewById(R.id.textView47);
        mPrivacyPolicyText = (TextView) findViewById(R.id.textView472);
        mContactUsText = (TextView) findViewById(R.id.textView4712);
        mLogoutText = (TextView) findViewById(R.id.textView476);
        mMedicalGameText = (TextView) findViewById(R.id.textView119);
        mTermsOfUseText = (TextView) findViewById(R.id.textView4722);
        mSettingsText.setTypeface(FontsUtility.getCalibriBold(this));
        mSoundOffText.setTypeface(FontsUtility.getCalibriBold(this));
        mPrivacyPolicyText.setTypeface(FontsUtility.getCalibriBold(this));
        mContactUsText.setTypeface(FontsUtility.getCalibriBold(this));
        mLogoutText.setTypeface(FontsUtility.getCalibriBold(this));
        mMedicalGameText.setTypeface(FontsUtility.getCalibriRegular(this));
        // set language wise string
        mSettingsText.setText(MedicalGameAPIs.loginlang.get("SETTINGS_TITLE_TXT"));
        mPrivacyPolicyText.setText(MedicalGameAPIs.loginlang.get("PRIVACY_POLICY_TITLE_TXT"));
        mContactUsText.setText(MedicalGameAPIs.loginlang.get("CONTACT_US_TITLE"));
        mLogoutText.setText(MedicalGameAPIs.loginlang.get("SETTING_LOG_OUT_TEXT_BTN"));
        mTermsOfUseText.setText(MedicalGameAPIs.loginlang.get("TERMS_OF_USE_TITLE_LBL"));

        CommonFunction.printLog("contat us txt: "+MedicalGameAPIs.loginlang.get("CONTACT_US_TITLE"));
    }

    private void logOut() {
        CommonFunction.logoutFromApp(this);
    }


    private void logOutAPI() {
        try {
            JSONObject mJSONObject = new JSONObject();
            // Sends an empty string when no fcmID is stored, so the key is always present in the
            // request body.
            mJSONObject.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
            // The response arrives in the onVolley callbacks below, and each of them logs out
            // locally.
            MedicalGameAPIs.postVolleyRequest(this, this, mJSONObject, MedicalGameAPIs.mLoginAPI, CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
    private void setEvenListener(){
        mSoundImage = (ImageView)findViewById(R.id.imageView15);
        // Same view as mSoundOffText; these two fields must be bound before setSoundLable runs,
        // which onCreate ensures by calling this method first.
        mSoundText = (TextView)findViewById(R.id.textView47);
        findViewById(R.id.sound_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setSoundLable();
            }
        });
        findViewById(R.id.privacy_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this,PrivecyPolicyActivity.class));
            }
        });
        findViewById(R.id.countactus_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this,ContactUsActivity.class));
            }
        });
        findViewById(R.id.logout_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        findViewById(R.id.terms_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SettingsActivity.this,TermsUseActivity.class));
            }
        });
    }
    private void  setSoundLable(){
        // Flips the flag and shows the opposite state: from false it becomes true with the
        // soundoff image and "Sound Off" text, and the next tap reverts to the sound_on image and
        // "Sound On".
        if(mIsSoundOn){
            mIsSoundOn = false;
            mSoundImage.setImageResource(R.drawable.sound_on);
            mSoundText.setText("Sound On");
        }
        else{
            mIsSoundOn = true;
            mSoundImage.setImageResource(R.drawable.soundoff);
            mSoundText.setText("Sound Off");
        }
    }
    public void logoutgigya()
    {
        SharedPreferences mSharedPreferences = getSharedPreferences("Gigya", Context.MODE_PRIVATE);

        // Falls back to MedicalGameAPIs.mUID when the Gigya preferences hold no UID.
        String mUID = mSharedPreferences.getString("UID", MedicalGameAPIs.mUID);

        GSObject params = new GSObject();
        params.put("UID", mUID);
      CommonFunction.printLog("params: "+ params);
        GSResponseListener listener = new GSResponseListener() {
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    int error = response.getErrorCode();
                    // Only a nonzero error code is handled, by logging the response log and
                    // showing the error message as a long toast; a successful response does
                    // nothing here.
                    if (error != 0) {
                        System.out.println(
                                "Got error on " + "setStatus" + ": " + response.getLog());

                        Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

         GSAPI.getInstance().sendRequest("accounts.logout", params, listener, null);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settingsactivity);
        // Order matters: setEvenListener binds mSoundImage and mSoundText before setSoundLable
        // uses them, and back must follow setEvenListener so that its logout listener is the one
        // kept.
        initWedigts();
        setEvenListener();
        setSoundLable();
// handling back
        back();
    }

    /**
     * Failure, string success and JSON success all end in the same local logout, so the server
     * result never blocks leaving the account.
     */
    @Override
    public void onVolleyFalied(String mErrorString) {
        logOut();
    }

    @Override
    public void onVolleyStringSuccess(String response, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {
        logOut();
    }

    @Override
    public void onVolleySuccess(JSONObject response, Boolean isSuccess) throws JSONException {
        logOut();
    }
}
