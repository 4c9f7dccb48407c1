/*
 * Runs a two-slide login on AppIntro: an email slide, then a password slide, whose fragments call
 * back into emailDNext, passwordNext and the slide-moving methods. Input is held in the static
 * mEmailID and mPassword. passwordNext validates the input and posts the secure-login request with
 * device and registration details taken from MedicalGameAPIs statics. The reply is accepted only
 * while isrunning is true; on success, loginSuccessfull rewrites the secure preferences and opens
 * the dashboard.
 */
package com.velvino.medicalgmae.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.github.paolorotolo.appintro.AppIntro;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.login.LoginEmailIDFragment;
import com.velvino.medicalgmae.fragment.login.LoginPasswordFragment;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivtiy extends AppIntro implements volleyNetworkCallback, PopupCallBack {

    /**
     * Updated in onSlideChanged and null until the first change, so touches before then reach no
     * fragment.
     */
    private Fragment mPresentPragment;
    public static String mEmailID = "";
    public static String mPassword = "";

    /**
     * Set true just before the login request and reset on a "101" status, a reply without status,
     * or a completed login; replies arriving while it is false are discarded.
     */
    public static boolean isrunning = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Same preference name and key as LogOutActivity, so both screens read and write the same
        // store.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(LoginActivtiy.this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        // Add slides.
        addSlide(new LoginEmailIDFragment());
        addSlide(new LoginPasswordFragment());


        // Clears values a previous run left in the static fields.
        mEmailID = "";
        mPassword = "";

        setIndicatorColor(Color.parseColor("#F5C623"), Color.parseColor("#FFFFFF"));
        setFadeAnimation();

        setBarColor(Color.parseColor("#00000000"));
        setSeparatorColor(Color.parseColor("#00000000"));

        // Hide Skip/Done button.
        showSkipButton(false);
        // Disables AppIntro's own buttons, so only the fragments' calls move between slides.
        setProgressButtonEnabled(false);

        // Turn vibrate off and set intensity.
        setVibrate(false);
        setVibrateIntensity(30);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
    }

    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        // Remembered for dispatchTouchEvent, which routes touches by the current fragment's type.
        mPresentPragment = newFragment;
    }


    public void periveousSlide() {

        pager.setCurrentItem(pager.getCurrentItem() - 1);
    }

    /**
     * Stores the email and advances one slide; emailDNextNoAction stores it without moving.
     */
    public void emailDNext(String emailID) {
        mEmailID = emailID;
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    public void nextSlide() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }

    public void emailDNextNoAction(String emailID) {
        mEmailID = emailID;

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Every touch is offered to the visible fragment's keypad handler before normal dispatch
        // continues.
        if (mPresentPragment instanceof LoginEmailIDFragment) {
            ((LoginEmailIDFragment) mPresentPragment).hideKeyPadFunction(event);
        } else if (mPresentPragment instanceof LoginPasswordFragment) {
            ((LoginPasswordFragment) mPresentPragment).hideKeyPadFunction(event);
        }

        // Make sure that you still call the super or you won't be
        // able to interact with any outside elements.
        return super.dispatchTouchEvent(event);
    }

    //check valide
    private Boolean isValide() {

        // Email is checked first, so a bad email hides any password problem. A password that is
        // null or only whitespace fails; for example "   " trims to length 0.
        if (!CommonFunction.isValidEmail(mEmailID)) {
            CommonFunction.printToast(LoginActivtiy.this, getResources().getString(R.string.enterEmailId));
            return false;
        }
        else if (mPassword == null || mPassword.trim().length() <= 0) {
            CommonFunction.printToast(LoginActivtiy.this, getResources().getString(R.string.enterPassword));
            return false;
        }

        return true;
    }

    /**
     * Stores the password, then stops after a toast if validation fails; otherwise it builds and
     * posts the request.
     */
    public void passwordNext(String password) {
        mPassword = password;
        if (!isValide()) {
            return;
        }
        //    send params
        try {
            System.out.println("reg source: "+MedicalGameAPIs.mRegSource);
            String macAddress = ((WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
            JSONObject json = new JSONObject();
            json.put("emailID", mEmailID);
            json.put("userName", MedicalGameAPIs.mUID);
            json.put("country", MedicalGameAPIs.mCountryName);
            // Falls back to "" when no fcmID has been stored.
            json.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                json.put("deviceOS", "Android");
            json.put("deviceVersion",  android.os.Build.VERSION.RELEASE);
            json.put("deviceMac", macAddress);
                json.put("timeout", 36000);
                json.put("regSource", MedicalGameAPIs.mRegSource);
            json.put("specialty", MedicalGameAPIs.mSpecial);
            json.put("accessCode", MedicalGameAPIs.mAccCode);
            json.put("firstName",MedicalGameAPIs.mFirstname);
            System.out.println("params here: "+json);
            CommonFunction.printLog("parameters secure login: " + json);
            // Set before posting so onVolleySuccess accepts the reply.
            isrunning = true;
            // The last argument is the token read through CommonFunction.getSharedData.
            MedicalGameAPIs.postVolleyRequest(LoginActivtiy.this, LoginActivtiy.this, json, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onVolleySuccess(JSONObject jsonObject, Boolean status) throws JSONException {
        // Replies arriving when no login is in progress are dropped.
        if (!isrunning) {
            return;
        }
        // A false status returns without resetting isrunning.
        if (status) {
            CommonFunction.printLog("From Activity login : " + jsonObject.toString());

            if (jsonObject.has("status")) {
                if (jsonObject.getString("status").contentEquals("100")) {
                    loginSuccessfull(jsonObject);

                } else if (jsonObject.getString("status").contentEquals("101")) {
                    isrunning = false;
                    CommonFunction.showPopUpDialog(LoginActivtiy.this, jsonObject.getString("message"), "", LoginActivtiy.this, 1);
                }
            } else {
                isrunning = false;
                CommonFunction.showPopUpDialog(LoginActivtiy.this, "Error in server response. Please try again later.", "", LoginActivtiy.this, 1);
            }
        }
    }

    /**
     * Requires userID, token and refreshToken in the body; if any is missing, it shows a popup and
     * stores nothing. Otherwise it wipes the secure store, rewrites each field with "" for missing
     * keys, and opens the dashboard.
     */
    private void loginSuccessfull(JSONObject jsonObject) throws JSONException {
        // Read before clear, which would erase it, and written back further down.
        String fcmID = MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "";
        if (!jsonObject.getJSONObject("body").has("userID") || !jsonObject.getJSONObject("body").has("token") || !jsonObject.getJSONObject("body").has("refreshToken")) {

            CommonFunction.showPopUpDialog(LoginActivtiy.this, "You are not authorised user, Please try again.", "", LoginActivtiy.this, 1);
        }else {
        MedicalGameAPIs.mPreferencesSecure.clear();
        MedicalGameAPIs.mPreferencesSecure.put("userID", jsonObject.getJSONObject("body").has("userID") ? jsonObject.getJSONObject("body").getString("userID") : "");

        MedicalGameAPIs.mPreferencesSecure.put("name", jsonObject.getJSONObject("body").has("name") ? jsonObject.getJSONObject("body").getString("name") : "");

        MedicalGameAPIs.mPreferencesSecure.put("emailID", jsonObject.getJSONObject("body").has("emailID") ? jsonObject.getJSONObject("body").getString("emailID") : "");

        MedicalGameAPIs.mPreferencesSecure.put("country", jsonObject.getJSONObject("body").has("country") ? jsonObject.getJSONObject("body").getString("country") : "");
        MedicalGameAPIs.mPreferencesSecure.put("specialty", jsonObject.getJSONObject("body").has("specialty") ? jsonObject.getJSONObject("body").getString("specialty") : "");
        MedicalGameAPIs.mPreferencesSecure.put("token", jsonObject.getJSONObject("body").has("token") ? jsonObject.getJSONObject("body").getString("token") : "");
        MedicalGameAPIs.mPreferencesSecure.put("refreshToken", jsonObject.getJSONObject("body").has("refreshToken") ? jsonObject.getJSONObject("body").getString("refreshToken") : "");
        MedicalGameAPIs.mPreferencesSecure.put("registrationBonusPoint", jsonObject.getJSONObject("body").has("registrationBonusPoint") ? jsonObject.getJSONObject("body").getString("registrationBonusPoint") : "");
        // The flag LogOutActivity's callLoginScreen checks to skip straight to the dashboard on
        // the next start.
        MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.spAutoLoginKey, MedicalGameAPIs.spAutoLoginValue);
        //    add image path
        MedicalGameAPIs.mPreferencesSecure.put("imagePath", jsonObject.getJSONObject("body").has("imagePath") ? jsonObject.getJSONObject("body").getString("imagePath") : "");
        MedicalGameAPIs.mPreferencesSecure.put("fcmID", fcmID);
        MedicalGameAPIs.mPreferencesSecure.put("deviceID", jsonObject.getJSONObject("body").has("deviceID") ? jsonObject.getJSONObject("body").getString("deviceID") : "");
        MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginUserNameKey, mEmailID);
        MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginPasswordKey, mPassword);

        Intent mIntent = new Intent(LoginActivtiy.this, DashbordActivity.class);
        // Any non-empty dailyLoginBonus value sets the extra to true; an empty string or a missing
        // key leaves it unset.
        if (jsonObject.getJSONObject("body").has("dailyLoginBonus") && jsonObject.getJSONObject("body").getString("dailyLoginBonus").length() > 0) {
            mIntent.putExtra("isDailyLoginBonus", true);
        }

        // Clears the back stack so Back from the dashboard does not return to the login slides.
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mIntent);
        isrunning = false;
        finish();
    }
    }

    /**
     * Empty because this activity sends only JSON requests.
     */
    @Override
    public void onVolleyStringSuccess(String jsonObject, Boolean status) throws JSONException {
    }

    @Override
    public void onVolleyFalied(String failMessage) {
        CommonFunction.printLog("From Activity fail : " + failMessage);
    }

    @Override
    public void onClickOkay(int type) {

    }

}
