/*
 * Runs a six-slide sign-up wizard (email, name, password, date of birth, mobile number, specialty)
 * and then registers the new account. Each slide fragment hands its input to this activity through
 * a setter: the plain setters store the value and advance the pager, and the "UsingValidation"
 * variants only store it. Choosing a specialty starts the remote chain. The email is checked for
 * availability through the Gigya SDK, all fields are validated, and an OTP is requested over
 * Volley. A success popup then leads to the OTP verification screen with every collected field
 * passed as intent extras. The isSignUp flag decides whether a JSON server response is treated as
 * the sign-up step, which then posts a login request, or as that login's result, which saves the
 * session and opens onboarding.
 */
package com.velvino.medicalgmae.activity;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.github.paolorotolo.appintro.AppIntro;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.fragment.signup.SignUpDateBirthFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpEmailIDFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpMobileNumberFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpNameFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpPasswordFragment;
import com.velvino.medicalgmae.fragment.signup.SignUpSpecialityFragment;
import com.velvino.medicalgmae.utility.CommonFunction;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SignUpNameActivity extends AppIntro implements volleyNetworkCallback,PopupCallBack {
    /**
     * Slide currently shown, updated in onSlideChanged and read by dispatchTouchEvent; it stays
     * null until the first slide change, so no keypad handling happens before then.
     */
    private Fragment mPresentPragment;
    private String mNameSuffix = "";
    private String mInstitute = "";
    private String mCountry = "";
    private String mEmailID = "";
    private String mConfirPassword = "";
    private String mPassword = "";
    private String mFirstName = "";
    private String mCategoryID = "";
    private String mMobileNumber = "";
    private String mDob = "";
    private String mSpecialtyName = "";
    /**
     * True while JSON responses belong to the sign-up step; parseServerData sets it to false just
     * before posting the login request, so the next JSON response goes to loginSuccessfull
     * instead.
     */
    private Boolean isSignUp =true;

    /**
     * OTP taken from the send-OTP response and forwarded to the verification screen in
     * onClickOkay.
     */
    private String mFinalOTP = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Slide order fixes the input order: the email is collected first, and the specialty slide
        // comes last because setCategoryID starts the availability check and registration.
        addSlide(new SignUpEmailIDFragment());
        addSlide(new SignUpNameFragment());
        addSlide(new SignUpPasswordFragment());
        addSlide(new SignUpDateBirthFragment());
        addSlide(new SignUpMobileNumberFragment());
        addSlide(new SignUpSpecialityFragment());
        isSignUp =true;


        setIndicatorColor(Color.parseColor("#FFF5C623"), Color.parseColor("#FFFFFFFF"));
        setFadeAnimation();
        setBarColor(Color.parseColor("#00000000"));
        setSeparatorColor(Color.parseColor("#00000000"));
        showSkipButton(false);
        // Disables the library's own progress buttons, so slides move only when a fragment calls
        // one of the setters below or nextSlide/periveousSlide.
        setProgressButtonEnabled(false);
        setVibrate(false);
        setVibrateIntensity(30);
    }


    /**
     * Stores the name without moving the pager, so isValdiation can later check it.
     */
    public void setNameUsingValidation(String mFirstName) {

        try {
            this.mFirstName = mFirstName;

        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
    }




    /**
     * Stores the name and advances one slide; an IndexOutOfBoundsException from the pager move is
     * swallowed and the stored value is kept.
     */
    public void setName(String mFirstName) {
        try {
            this.mFirstName = mFirstName;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }

    }
    /**
     * Stores the date of birth only; the pager is not touched.
     */
    public void setDateOfBirthUsongValidation(String mDob) {
        try {
            this.mDob = mDob;
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
    }

    /**
     * Stores the date of birth and moves to the next slide.
     */
    public void setDateOfBirth(String mDob) {
        try {

            this.mDob = mDob;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }

    }
    /**
     * Store-only email variant; it has no try block because it never touches the pager.
     */
    public void setEmailIDUsingValidation(String mEmailID) {

        this.mEmailID = mEmailID;
    }

    /**
     * The email is assigned before the try, so it is kept even if the pager move throws.
     */
    public void setEmailID(String mEmailID) {

        this.mEmailID = mEmailID;
        try {
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }

    }
    /**
     * Keeps both entries separately so isValdiation can compare them in its last check.
     */
    public void setPasswordUsingValidation(String mPassword, String mConfirPassword) {
        try {

            this.mPassword = mPassword;
            this.mConfirPassword = mConfirPassword;
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
    }
    /**
     * Sets the confirmation equal to the password, so the mismatch check in isValdiation passes
     * when this path is used.
     */
    public void setPassword(String mPassword) {
        try {

            this.mPassword = mPassword;
            this.mConfirPassword = mPassword;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }

    }
    public String getDOB() {

        return mDob;
    }

    /**
     * Final wizard step: it records the specialty and immediately starts the availability check,
     * and on success the registration chain continues from there.
     */
    public void setCategoryID(String mCategoryID,String mSpecialtyName) {

        this.mCategoryID = mCategoryID;
        this.mSpecialtyName = mSpecialtyName;
        System.out.println("why here 3"+this.mCategoryID);
        checkAvailabilty();
    }

    /**
     * Moves back one slide; an IndexOutOfBoundsException from the pager is ignored.
     */
    public void periveousSlide() {
        try {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }

    }
    /**
     * Unlike the other pager moves, this one has no exception guard.
     */
    public void nextSlide() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }




    /**
     * Stores the mobile number without changing the slide.
     */
    public void setMobileNumberUisngValidation(String mMobileNumber) {
        try {
            this.mMobileNumber = mMobileNumber;

        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }

    }
    /**
     * Stores the mobile number and advances to the specialty slide.
     */
    public void setMobileNumber(String mMobileNumber) {
        try {
            this.mMobileNumber = mMobileNumber;
            pager.setCurrentItem(pager.getCurrentItem() + 1);
        } catch (IndexOutOfBoundsException indexOutOfBoundsException) {
        }
    }


    @Override
    public void onSkipPressed(Fragment currentFragment) {
        super.onSkipPressed(currentFragment);
    }

    @Override
    public void onDonePressed(Fragment currentFragment) {
        super.onDonePressed(currentFragment);
    }

    /**
     * Remembers the new slide for dispatchTouchEvent.
     */
    @Override
    public void onSlideChanged(@Nullable Fragment oldFragment, @Nullable Fragment newFragment) {
        super.onSlideChanged(oldFragment, newFragment);
        mPresentPragment = newFragment;
    }


    /**
     * Opens SelectCountry in a fresh task that clears the back stack, then lets super finish this
     * activity.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, SelectCountry.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        super.onBackPressed();
    }

    /**
     * Returns the framework (android.app) FragmentManager, not the support-library one the slides
     * use.
     */
    public FragmentManager getFragmentManger() {
        return getFragmentManager();
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, showing the localized message
     * from langvalues and returning false. Length checks use trimmed values, so a password "abc12
     * " trims to 5 characters and fails the six-character minimum. The confirmation check compares
     * the untrimmed strings, and it runs last, after the mobile and date-of-birth checks.
     */
    public Boolean isValdiation() {

        if (mFirstName.trim().length() <= 0) {
            System.out.println("here1");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("EMPTY_NAME_ALERT_MESSAGE"));
            return false;
        } else if (mEmailID.trim().length() <= 0) {
            System.out.println("here2");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("EMPTY_EMAIL_ALERT_MESSAGE"));
            return false;
        } else if (!CommonFunction.isValidEmail(mEmailID)) {
            System.out.println("here3");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("INVALID_EMAIL_ALERT_MESSAGE"));
            return false;
        } else if (mPassword.trim().length() == 0) {
            System.out.println("here4");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("EMPTY_PASSWORD_ALERT_MESSAGE"));
            return false;
        } else if (mPassword.trim().length() < 6) {
            System.out.println("here5555");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("PASSWORD_MIN_CHAR_LIMIT_ALERT_MESSAGE"));
            return false;
        }
        else if (!SignUpPasswordFragment.isAlphaNumeric(mPassword)) {
            System.out.println("here6666");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("PASSWORD_PASSWORD_POLICY_ALERT_MESSAGE"));
            return false;
        }
        else if (mMobileNumber.trim().length() <= 0) {
            System.out.println("here6");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("EMPTY_MOBILE_ALERT_MESSAGE"));
            return false;
        } else if (mDob.trim().length() <= 0) {
            System.out.println("here8");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("EMPTY_DOB_ALERT_MESSAGE"));
            return false;
        } else if (!mPassword.contentEquals(mConfirPassword)) {
            System.out.println("here9");
            CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("PASSWORD_PASSWORD_MISSMATCH_ALERT_MESSAGE"));
            return false;
        }
        return true;
    }

    /**
     * Asks Gigya's accounts.isAvailableLoginID whether the collected email is free. A loading
     * dialog is shown before the request and dismissed first thing in the listener, so it closes
     * whatever the outcome.
     */
    public void checkAvailabilty(){
        System.out.println("why here 4");
        GSObject params = new GSObject();
        params.put("loginID", mEmailID);


        CommonFunction.showLoadingDialog(SignUpNameActivity.this,"Please wait...");
        GSResponseListener mListener = new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    System.out.println("why here 5");
                    CommonFunction.dismissLaodingDialog();
                    CommonFunction.printLog("response avialbilty: "+response.toString());
                    // When isAvailable is true the flow goes on to validation and OTP; when it is
                    // false the user gets a toast and the wizard stays where it is.
                    boolean isAvailable = response.getData().getBool("isAvailable");
                    System.out.println("why here 6 "+isAvailable);
                    CommonFunction.printLog("response: "+isAvailable);
                    if(isAvailable){
                        System.out.println("why here 7");
                        registerUser();
                    }else{
                        System.out.println("why here 8");
                        CommonFunction.printToast(SignUpNameActivity.this,"Email Id already in use.");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    CommonFunction.printToast(SignUpNameActivity.this, response.getErrorMessage());
                }

            }
        };

        GSAPI.getInstance().sendRequest("accounts.isAvailableLoginID", params, mListener, null);
    }

    /**
     * Validation runs only after the email is known to be free; a failing field shows its toast
     * and nothing is sent.
     */
    private void registerUser() {
        System.out.println("here33");

        if (isValdiation()) {
            System.out.println("here44");
            sendOTP();
        }

    }

    /**
     * Posts the email to the OTP endpoint as a form string request with the stored token; the
     * reply arrives in onVolleyStringSuccess.
     */
    private void sendOTP() {
        try {

            Map<String, String> params = new HashMap<>();
            Log.d("Jordan", "mEmailID : " + mEmailID);
            params.put("emailID", mEmailID);

            MedicalGameAPIs.postVolleyStringRequest(SignUpNameActivity.this,
                    this, params,
                    MedicalGameAPIs.mGetEmailOTP,
                    CommonFunction.getSharedData("token"));


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onVolleyFalied(String errorMessage) {

    }

    /**
     * Handles the OTP reply. Status "100" saves the OTP and shows the success popup. Status "101"
     * shows the server's message with request code 1 and no callback. Any other status does
     * nothing. A reply without a status key gets a generic error popup. When status is false,
     * nothing at all happens.
     */
    @Override
    public void onVolleyStringSuccess(String result, Boolean status) throws JSONException {

        if (status) {
            JSONObject jsonObject = new JSONObject(result);
            if (jsonObject.has("status")) {
                if (jsonObject.getString("status").contentEquals("100")) {
                    mFinalOTP = jsonObject.getString("OTP");
                    registerBonusPoints(jsonObject.getString("OTP"));
                } else if (jsonObject.getString("status").contentEquals("101")) {

                    CommonFunction.showPopUpDialog(SignUpNameActivity.this, jsonObject.getString("message"), "", null, 1);
                }
            } else {
                CommonFunction.showPopUpDialog(SignUpNameActivity.this, "Error in server response. Please try again later.", "", null, 1);
            }
        }

    }

    /**
     * JSON replies that carry a "status" key go to parseServerData; the others get a generic error
     * popup with code 2.
     */
    @Override
    public void onVolleySuccess(JSONObject result, Boolean status) throws JSONException {

        if (status) {

            CommonFunction.printLog("From Activity : " + result.toString());

            if (result.has("status")) {

                parseServerData(result);

            } else {
                CommonFunction.showPopUpDialog(SignUpNameActivity.this, "Error in server response. Please try again later.", "", null, 2);
            }

        }


    }

    /**
     * While isSignUp is true, status "100" toasts success and builds a login request from the
     * device info, the stored FCM ID (or "" if absent) and the collected fields. The flag is
     * cleared before the request is posted, so the login's JSON reply is routed to
     * loginSuccessfull. Status "101" shows the server message instead.
     */
    private void parseServerData(JSONObject result) throws  JSONException {
        if(isSignUp) {

            if (result.getString("status").contentEquals("100")) {


                CommonFunction.printToast(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_CODE_VERIFIED_SIGNUP_SUCCESS_ALERT_TITLE"));

                try {
                    // The Wi-Fi MAC address is read through WifiManager and sent as deviceMac.
                    WifiManager manager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
                    String wifiMac = manager.getConnectionInfo().getMacAddress();
                    JSONObject params = new JSONObject();

                    params.put("userName", MedicalGameAPIs.mUID);
                    params.put("emailID", mEmailID);
                    params.put("country", MedicalGameAPIs.mCountryName);
                    params.put("fcmID", (MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID")) ?
                            MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                    params.put("deviceOS", "Android");
                    params.put("deviceVersion", Build.VERSION.RELEASE);
                    params.put("deviceMac", wifiMac);
                    params.put("timeout", 36000);
                    params.put("regSource", "acare:medicalgame-app");

                    params.put("specialty", mSpecialtyName);

                    params.put("accessCode",MedicalGameAPIs.mAccessCode);
                    params.put("firstName",mFirstName);
                    params.put("country",MedicalGameAPIs.mCountryName);

                    System.out.println("login params here sighnupname activity: " + params.toString());


                    Log.d("user login params: ", params.toString());


                    isSignUp =false;
                    // call login

                    MedicalGameAPIs.postVolleyRequest(SignUpNameActivity.this,
                            this, params, MedicalGameAPIs.mSecureLoginAPI,
                            CommonFunction.getSharedData("token"));


                } catch (JSONException e) {
                    e.printStackTrace();
                }




            } else if (result.getString("status").contentEquals("101")) {
                CommonFunction.showPopUpDialog(SignUpNameActivity.this, result.getString("message"), "", null, 2);
            }


        }else{
            loginSuccessfull(result);
        }
    }

    /**
     * Requires userID, token and refreshToken in the response body. If all three are present, it
     * clears the secure preferences, stores each body field (or "" when absent) along with the
     * auto-login marker, and opens onboarding in a cleared task. Otherwise it shows a toast and
     * finishes.
     */
    private void loginSuccessfull(JSONObject result) throws JSONException {
        if(result.getJSONObject("body").has("userID")&&
                result.getJSONObject("body").has("token")&&
                result.getJSONObject("body").has("refreshToken")) {
            MedicalGameAPIs.mPreferencesSecure.clear();

            MedicalGameAPIs.mPreferencesSecure.put("userID", (result.getJSONObject("body").has("userID")) ?
                    result.getJSONObject("body").getString("userID") : "");

            MedicalGameAPIs.mPreferencesSecure.put("name", (result.getJSONObject("body").has("name")) ?
                    result.getJSONObject("body").getString("name") : "");
            MedicalGameAPIs.mPreferencesSecure.put("emailID", (result.getJSONObject("body").has("emailID")) ?
                    result.getJSONObject("body").getString("emailID") : "");
            MedicalGameAPIs.mPreferencesSecure.put("country", (result.getJSONObject("body").has("country")) ?
                    result.getJSONObject("body").getString("country") : "");
            MedicalGameAPIs.mPreferencesSecure.put("specialty", (result.getJSONObject("body").has("specialty")) ?
                    result.getJSONObject("body").getString("specialty") : "");
            MedicalGameAPIs.mPreferencesSecure.put("token", (result.getJSONObject("body").has("token")) ?
                    result.getJSONObject("body").getString("token") : "");
            MedicalGameAPIs.mPreferencesSecure.put("refreshToken", (result.getJSONObject("body").has("refreshToken")) ?
                    result.getJSONObject("body").getString("refreshToken") : "");
            MedicalGameAPIs.mPreferencesSecure.put("registrationBonusPoint", (result.getJSONObject("body").has("registrationBonusPoint")) ?
                    result.getJSONObject("body").getString("registrationBonusPoint") : "");

            MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.spAutoLoginKey, MedicalGameAPIs.spAutoLoginValue);
            MedicalGameAPIs.mPreferencesSecure.put("imagePath", (result.getJSONObject("body").has("imagePath")) ?
                    result.getJSONObject("body").getString("imagePath") : "");



            Intent intent = new Intent(SignUpNameActivity.this, OnBoreadActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }else{
            Toast.makeText(getApplicationContext(),"You are not authorised user, Please try again",Toast.LENGTH_LONG).show();
            finish();
        }
    }

    /**
     * The OTP parameter is not read here; the popup uses request code 101 and this activity as its
     * callback, so confirming it lands in onClickOkay.
     */
    private void registerBonusPoints(String otp) {

        CommonFunction.showPopUpDialogSucc(SignUpNameActivity.this, MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_CODE_SENT_SUCCESS_ALERT_TITLE"), MedicalGameAPIs.langvalues.get("REGISTRATION_SUCCESS_ALERT_MESSAGE"), this, 101);
    }


    /**
     * Only code 101 (the OTP-sent popup) acts. It cancels pending Volley requests tagged with this
     * activity and opens OTP verification with every collected field, a fixed "Dr" suffix, an
     * empty institute and the current country.
     */
    @Override
    public void onClickOkay(int responseCode) {
        if (responseCode == 101) {

            MasterMindAppController.getInstance().getRequestQueue().cancelAll(this);

            Intent intent = new Intent(SignUpNameActivity.this, OTPverificationActivtiy.class);

            mNameSuffix = "Dr";
            mInstitute = "";
            mCountry = MedicalGameAPIs.mCountryName;

            intent.putExtra("nameSuffix", mNameSuffix);
            intent.putExtra("institute", mInstitute);
            intent.putExtra("otp", mFinalOTP);
            intent.putExtra("country", mCountry);
            intent.putExtra("emailID", mEmailID);
            intent.putExtra("password", mPassword);
            intent.putExtra("firstName", mFirstName);
            intent.putExtra("mobile", mMobileNumber);
            intent.putExtra("dob", mDob);
            intent.putExtra("categoryID", mCategoryID);
            intent.putExtra("specialty", mCategoryID);
            intent.putExtra("specialtyname", mSpecialtyName);
            intent.putExtra("accessCode",MedicalGameAPIs.mAccessCode);
            startActivity(intent);

        }
    }


    /**
     * Lets each text-entry slide (name, email, mobile, password) react to every touch through
     * hideKeyPadFunction; the date-of-birth and specialty slides get no such call. The event is
     * always passed on to super afterwards, so normal touch handling continues.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (mPresentPragment instanceof SignUpNameFragment) {
            ((SignUpNameFragment) mPresentPragment).hideKeyPadFunction(ev);
        } else if (mPresentPragment instanceof SignUpEmailIDFragment) {
            ((SignUpEmailIDFragment) mPresentPragment).hideKeyPadFunction(ev);
        } else if (mPresentPragment instanceof SignUpMobileNumberFragment) {
            ((SignUpMobileNumberFragment) mPresentPragment).hideKeyPadFunction(ev);
        } else if (mPresentPragment instanceof SignUpPasswordFragment) {
            ((SignUpPasswordFragment) mPresentPragment).hideKeyPadFunction(ev);
        }


        return super.dispatchTouchEvent(ev);
    }

}
