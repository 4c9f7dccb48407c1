/*
 * Checks a typed confirmation code against the one passed in the intent extra "otp" (or returned
 * by a resend), then carries the signup through a chain of asynchronous calls. During setup, a
 * GSAPI accounts.initRegistration call stores regToken. A matching code sends accounts.register
 * with that token; its success posts the returned UID to the secure register API, and that reply,
 * read while isSignUp is true, starts the secure login. The login reply is saved into the shared
 * secure preferences, then onboarding image paths are fetched and the onboarding screen replaces
 * this task; back presses stay blocked until then.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.gigya.socialize.GSArray;
import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the network callback handed to MedicalGameAPIs posts, as the text watcher of the code
 * field, and as the popup callback that onClickOkay answers, so all three kinds of event reach the
 * overrides below.
 */
public class OTPverificationActivtiy extends Activity implements volleyNetworkCallback, TextWatcher , PopupCallBack {


    /**
     * Three alternative panels of the screen; onCreate shows only the code-entry panel and hides
     * the other two.
     */
    private RelativeLayout mOtpVerifiction, mTryAgain,mOtpVerified;
    /**
     * Tells parseServerData which request a JSON reply belongs to: true while a register reply is
     * expected, set false just before the login request is posted so the next reply is handled as
     * a login.
     */
    private Boolean isSignUp=true;
    private EditText mOtpEditText;
    /**
     * Two overlapping Next buttons swapped by isEmailFound; only mNextSelected (cuboidButton12)
     * gets a click listener, so Next acts only while the field holds non-blank text.
     */
    private CuboidButton mNext,mNextSelected;
    private ImageView mNextImage;
    private TextView mRightArrow,mPleaseEnterYour ;
    /**
     * Stays false from onCreate until the onboarding screen is started, so onBackPressed swallows
     * the back key for the whole flow.
     */
    private Boolean isCanBack;
    /**
     * The expected code; empty until onCreate reads the "otp" extra, and replaced whenever a
     * resend reply has status "100".
     */
    private String otpRecived="";
    Button resend;
    /**
     * False while the 30-second resend wait runs; the Reminder's timer thread sets it true, and a
     * resend click resets it to false.
     */
    boolean resendtimer = false;
    /**
     * Filled by register() from the intent extras and read later by parseServerData when it builds
     * the login parameters.
     */
    String speciality="",emailid="";
    private static final String TAG = "GIGIYA DATA";
    /**
     * Set by loginHandler from error replies (codes 206001 and 403043) and sent by linkAccounts,
     * processLinking and the finalize request.
     */
    private  String globalRegToken;
    private  boolean needToFinalize;
    /**
     * Set by linkHandler when the conflicting account carries a loginID, and passed on to
     * displayEmailSigninView.
     */
    private  String conflictingLoginID;
    /**
     * Filled asynchronously by the accounts.initRegistration reply; it stays null until that reply
     * arrives, and register() sends whatever it holds.
     */
    private  String regToken;
    private TextView concode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.otp_verifiction_activity);
        initWigets();
        // Opens the secure preferences under the app's preference name and key and stores them in
        // a static field, so loginSuccessfull and the fcmID lookups below read and write the same
        // store.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this,
                MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        // Only the code-entry panel is visible when the screen opens.
        mTryAgain.setVisibility(View.GONE);
        mOtpVerifiction.setVisibility(View.VISIBLE);
        mOtpVerified.setVisibility(View.GONE);

        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this,
                MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);

        // The starting intent must carry extras; the "otp" string becomes the code compared when
        // Next is tapped.
        otpRecived=getIntent().getExtras().getString("otp");

        isCanBack=false;




        // Starts the first resend wait: 30 seconds becomes 30 * 1000 = 30000 ms before resendtimer
        // turns true.
        new Reminder(30);
    }




    /**
     * Must run after setContentView, since every findViewById here needs the inflated layout. It
     * starts the GSAPI user-info lookup first, wires the views and localized labels, and ends with
     * initRegistration so a regToken can be ready before the user taps Next.
     */
    private void initWigets() {
        initGigya();
        mNext = (CuboidButton) findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) findViewById(R.id.imageView3);

        mOtpEditText = (EditText) findViewById(R.id.emailIDEditText);
        mTryAgain =(RelativeLayout) findViewById(R.id.tryAgain);
        mOtpVerifiction =(RelativeLayout) findViewById(R.id.enterOTP);
        mOtpVerified =(RelativeLayout) findViewById(R.id.otpVesrified);
        mRightArrow =(TextView) findViewById(R.id.textView96);
        mPleaseEnterYour  =(TextView) findViewById(R.id.textView95);
        concode=findViewById(R.id.textView9);
        // Every edit of the code field reaches afterTextChanged, which restyles the Next button.
        mOtpEditText.addTextChangedListener(this);


        resend=findViewById(R.id.button14);

        // Resend works only after the wait has ended; the flag is cleared before sendOTP, so a
        // quick second tap is ignored, and a new Reminder starts another 30-second wait.
        resend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (resendtimer){

                    resendtimer=false;
                    System.out.println(" true");
                    sendOTP();
                    new Reminder(30);
                }else{
                    System.out.println("not true");
                }

            }
        });
        // Labels come from the MedicalGameAPIs.langvalues map, keyed by these string names.
        resend.setText(MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_RESEND_TITLE_BTN"));
        mPleaseEnterYour.setText(MedicalGameAPIs.langvalues.get("SCREEN_TITLE1_LBL"));
        concode.setText(MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_TITLE2_BOLD_TEXT_LBL"));

        // Empty input shows the empty-code alert; otherwise the text must equal the expected code
        // exactly. For example, with "1234" expected, a typed " 1234" fails because nothing is
        // trimmed, while "1234" calls register().
        findViewById(R.id.cuboidButton12).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mOtpEditText.getText().toString().length()<=0){
                    CommonFunction.showPopUpDialog(OTPverificationActivtiy.this, "" + MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_EMPTY_CODE_ALERT_MESSAGE"), "", null, 2);
                }else{
                    if(otpRecived.contentEquals(mOtpEditText.getText().toString())){

                        register();

                    }else {
                        CommonFunction.showPopUpDialog(OTPverificationActivtiy.this, "" + MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_INVALID_CODE_ALERT_MESSAGE"), "", null, 2);

                    }
                }
                   }

        });
        findViewById(R.id.otpVerifedButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


            }
        });


        // Sends accounts.initRegistration, whose reply fills regToken for the later register()
        // call.
        initRegistration();
    }





    /**
     * Every change of the code text re-evaluates the Next button state.
     */
    @Override
    public void afterTextChanged(Editable s) {
        isEmailFound();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * Back is ignored until isCanBack turns true just before this screen finishes.
     */
    @Override
    public void onBackPressed() {
        if(isCanBack){
            super.onBackPressed();
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }


    /**
     * Reads the code field, not an email field. Trimmed non-blank text shows the selected Next
     * button, the blue arrow, the bold font and the cursor; blank text restores the plain state.
     * For example, "   " trims to length 0, so the plain button stays and Next cannot be tapped.
     */
    private void isEmailFound(){
        if ((mOtpEditText.getText().toString()).trim().length() > 0) {
            mNextSelected.setVisibility(View.VISIBLE);
            mNext.setVisibility(View.INVISIBLE);
            mNextImage.setImageResource(R.drawable.right_arrow_bule);
            mRightArrow.setVisibility(View.INVISIBLE);
            mOtpEditText.setTypeface(FontsUtility.getCalibriBold(this));
            mOtpEditText.setCursorVisible(true);
        }else{
            mNextSelected.setVisibility(View.INVISIBLE);
            mNext.setVisibility(View.VISIBLE);
            mNextImage.setImageResource(R.drawable.arrow_right_yellow);
            mRightArrow.setVisibility(View.VISIBLE);
            mOtpEditText.setTypeface(FontsUtility.getCalibriLight(this));
            mOtpEditText.setCursorVisible(false);
        }
    }

    /**
     * Called only from the resend reply with status "100"; it shows a success dialog built from
     * two localized strings, with popup type 1.
     */
    private void registerBonusPoints() {
        CommonFunction.showPopUpDialogSucc(this, "" + MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_CODE_SENT_SUCCESS_ALERT_TITLE"),
                "" + MedicalGameAPIs.langvalues.get("REGISTRATION_SUCCESS_ALERT_MESSAGE"), null, 1);
    }
    /**
     * Builds a register payload from the intent extras and the country fields in MedicalGameAPIs,
     * logs a copy, sets isSignUp so the reply takes the signup branch of parseServerData, and
     * posts to mRegisterUserAPI. onClickOkay calls it when the popup type is 21.
     */
    private void registorUser() {
        try {
            JSONObject registerParams = new JSONObject();
            registerParams.put("nameSuffix", getIntent().getExtras()
                    .getString("nameSuffix"));
            registerParams.put("institute",getIntent().getExtras()
                    .getString("institute"));
            registerParams.put("country", MedicalGameAPIs.mCountryName);

            registerParams.put("emailID",
                    getIntent().getExtras().getString("emailID"));
            registerParams.put("password", getIntent().getExtras()
                    .getString("password"));
            registerParams.put("firstName", getIntent().getExtras()
                    .getString("firstName"));
            registerParams.put("mobile", getIntent().getExtras()
                    .getString("mobile"));
            registerParams.put("dob", getIntent().getExtras()
                    .getString("dob"));


            registerParams.put("categoryID", getIntent().getExtras()
                    .getString("categoryID"));
            registerParams.put("specialty", getIntent().getExtras()
                    .getString("specialty"));

            registerParams.put("accessCode", getIntent().getExtras()
                    .getString("accessCode"));

           registerParams.put("countryID",MedicalGameAPIs.mCountryID);
            registerParams.put("countryName",MedicalGameAPIs.mCountryName);
           registerParams.put("dialCode",MedicalGameAPIs.mDialCode);


            // the password is left out of the logged copy
            JSONObject logPrames = new JSONObject(registerParams.toString());
            logPrames.remove("password");
            Log.d("Arlo", "loginPrames : " + logPrames.toString());

            // With isSignUp true, a status "100" reply to this request goes on to the login step.
            isSignUp=true;

            MedicalGameAPIs.postVolleyRequest(this,this, registerParams,MedicalGameAPIs.mRegisterUserAPI,
                    CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs after accounts.register succeeds, with the returned UID as userName and the email and
     * names parsed from the returned profile. It posts to the secure register API while isSignUp
     * is still true, so a status "100" reply leads parseServerData to send the login.
     */
    private void registerUser(String userName, String email, String firstName, String lastName, String specialty , String country,String accessCode) {

        try {
            CommonFunction.printLog("here: "+userName+ " email: "+email+" fname: "+firstName+" lname: "+lastName + " speciality: "+specialty);
            JSONObject registerParams = new JSONObject();

            registerParams.put("userName",userName);
            registerParams.put("emailID", email);
                    registerParams.put("firstName", firstName);
            registerParams.put("lastName", lastName);
            registerParams.put("specialty", specialty);
            registerParams.put("country", country);
            registerParams.put("accessCode", accessCode);
            registerParams.put("OID", MedicalGameAPIs.mOID);

            // Sends an empty string when no fcmID is stored, so the key is always present in the
            // payload.
            registerParams.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") :"");

            Log.d("Tobin", "registerPrames : " + registerParams.toString());



            MedicalGameAPIs.postVolleyRequest(this, this, registerParams, MedicalGameAPIs.mSecureRegisterUserAPI,
                    CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }




    /**
     * Posts the signup email as form parameters to mGetEmailOTP; the reply is handled in
     * onVolleyStringSuccess, which can replace the expected code.
     */
    private void sendOTP() {
        try {
            Map<String,String> params = new HashMap<>();
            params.put("emailID",getIntent().getExtras().getString("emailID"));

            MedicalGameAPIs.postVolleyStringRequest(this, this, params,MedicalGameAPIs.mGetEmailOTP,
                    CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }




    /**
     * Acts only when result is true. Status "100" takes the new "OTP" value as the expected code
     * and shows the success dialog; "101" shows the server's message; a reply without status shows
     * a generic error; any other status does nothing. For example, {"status":"100","OTP":"5678"}
     * makes "5678" the code Next must match.
     */
    @Override
    public void onVolleyStringSuccess(String response, Boolean result) throws JSONException, UnsupportedEncodingException {
        if (result) {
            JSONObject json = new JSONObject(response);
            if (json.has("status")) {
                if (json.getString("status").contentEquals("100")) {
                    otpRecived=json.getString("OTP");
                    registerBonusPoints();
                } else if (json.getString("status").contentEquals("101")) {
                    CommonFunction.showPopUpDialog(this, json.getString("message"), "", null, 1);
                }
            } else {
                CommonFunction.showPopUpDialog(this, "Error in server response. Please try again later.", "", null, 1);
            }
        }

    }





    @Override
    public void onVolleyFalied(String message) {


    }

    /**
     * Only popup type 21 triggers the register call; taps on any other popup type are ignored
     * here.
     */
    @Override
    public void onClickOkay(int apiType) {
        if(apiType==21){
            registorUser();
        }
    }


    /**
     * Replies with result true and a "status" key go to parseServerData; a reply without status
     * shows a type-2 error popup.
     */
    @Override
    public void onVolleySuccess(JSONObject response, Boolean result) throws JSONException {
        if (result) {
            CommonFunction.printLog("From Activity OTPVerifi : "+response.toString());
            if (response.has("status")) {
                    parseServerData(response);
            } else {
                CommonFunction.showPopUpDialog(this, "Error in server response. Please try again later.", "", null, 2);
            }
        }
    }

    /**
     * Chooses the branch by isSignUp, because register and login replies both arrive in
     * onVolleySuccess. In the signup branch, status "100" sends the login request and "101" shows
     * the server message; otherwise the reply is treated as the login response.
     */
    private void parseServerData(JSONObject json) throws JSONException{

        if (isSignUp) {
            if (json.getString("status").contentEquals("100")) {
                CommonFunction.printToast(OTPverificationActivtiy.this, MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_CODE_VERIFIED_SIGNUP_SUCCESS_ALERT_TITLE"));
                try {
                    String macAddress = "";
                    // The Wi-Fi MAC string from WifiManager is sent as deviceMac.
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
                    WifiInfo wInfo = wifiManager.getConnectionInfo();
                    macAddress = wInfo.getMacAddress();

                    JSONObject loginPrames = new JSONObject();
                    // userName is the UID that register() stored after accounts.register
                    // succeeded; emailid and speciality were also set there.
                    loginPrames.put("userName", MedicalGameAPIs.mUID);
                    loginPrames.put("emailID", emailid);
                    loginPrames.put("country", MedicalGameAPIs.mCountryName);
                    loginPrames.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                    loginPrames.put("deviceOS", "Android");
                    loginPrames.put("deviceVersion", Build.VERSION.RELEASE);
                    loginPrames.put("deviceMac", macAddress);
                    loginPrames.put("timeout", 36000);
                    loginPrames.put("regSource", "acare:medicalgame-app");
                    loginPrames.put("specialty", speciality);
                    loginPrames.put("accessCode",MedicalGameAPIs.mAccessCode);

                    loginPrames.put("firstName",MedicalGameAPIs.mFname);

                    System.out.println("login params here otpverfiy activity: " + loginPrames.toString());
                    Log.d("user login params: ", loginPrames.toString());
                    // Flipped before the post, so the login reply goes to loginSuccessfull instead
                    // of starting another login.
                    isSignUp = false;
                    MedicalGameAPIs.postVolleyRequest(this, this, loginPrames, MedicalGameAPIs.mSecureLoginAPI,
                            CommonFunction.getSharedData("token"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (json.getString("status").contentEquals("101")) {
                CommonFunction.showPopUpDialog(this, json.getString("message"), "", null, 2);
            }
        }else{
            CommonFunction.printLog("onboard get7777777");
            loginSuccessfull(json);
        }


    }

    /**
     * Requires body to hold userID, token and refreshToken; otherwise it shows a toast and
     * finishes. On success it wipes the secure store, saves each body field (an empty string when
     * a field is missing), the auto-login marker, the signup email and password from the extras,
     * and the country values, then fetches onboarding. A reply with no "body" object throws a
     * JSONException out to the caller.
     */
    private void loginSuccessfull(JSONObject response) throws JSONException {
        CommonFunction.printLog("onboard get6666666");
        // fcmID is read before the store is cleared and written back afterwards, so it survives
        // the wipe.
        String fcm = "";
        if (MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID")) {
            fcm = MedicalGameAPIs.mPreferencesSecure.getString("fcmID");
        }

        if (response.getJSONObject("body").has("userID")
                && response.getJSONObject("body").has("token")
                && response.getJSONObject("body").has("refreshToken")) {

            // Clearing first leaves no values from an earlier session mixed with the new ones.
            MedicalGameAPIs.mPreferencesSecure.clear();
            MedicalGameAPIs.mPreferencesSecure.put("userID", response
                        .getJSONObject("body").has("userID") ? response
                        .getJSONObject("body").getString("userID") : "");
                MedicalGameAPIs.mPreferencesSecure.put("name", response
                        .getJSONObject("body").has("name") ? response
                        .getJSONObject("body").getString("name") : "");
                MedicalGameAPIs.mPreferencesSecure.put("emailID", response
                        .getJSONObject("body").has("emailID") ? response
                        .getJSONObject("body").getString("emailID") : "");
                MedicalGameAPIs.mPreferencesSecure.put("country", response
                        .getJSONObject("body").has("country") ? response
                        .getJSONObject("body").getString("country") : "");
                MedicalGameAPIs.mPreferencesSecure.put("specialty", response
                        .getJSONObject("body").has("specialty") ? response
                        .getJSONObject("body").getString("specialty") : "");
                MedicalGameAPIs.mPreferencesSecure.put("token", response
                        .getJSONObject("body").has("token") ? response
                        .getJSONObject("body").getString("token") : "");
                MedicalGameAPIs.mPreferencesSecure
                        .put("refreshToken", response.getJSONObject("body")
                                .has("refreshToken") ? response.getJSONObject(
                                "body").getString("refreshToken") : "");
                MedicalGameAPIs.mPreferencesSecure
                        .put("registrationBonusPoint", response
                                .getJSONObject("body").has("registrationBonusPoint") ? response
                                .getJSONObject("body").getString("registrationBonusPoint") : "");

                MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.spAutoLoginKey,
                        MedicalGameAPIs.spAutoLoginValue);

                MedicalGameAPIs.mPreferencesSecure.put("imagePath", response
                        .getJSONObject("body").has("imagePath") ? response
                        .getJSONObject("body").getString("imagePath") : "");

                MedicalGameAPIs.mPreferencesSecure.put("fcmID", fcm);

            MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginUserNameKey,
                    getIntent().getExtras().getString("emailID"));
            MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.mLoginPasswordKey,
                    getIntent().getExtras().getString("password"));

            // The numeric country ID is stored as text, so 5 becomes "5".
            MedicalGameAPIs.mPreferencesSecure.put("rCountryID", Integer
                    .toString(MedicalGameAPIs.mCountryID));
            MedicalGameAPIs.mPreferencesSecure.put("rCountryName",
                    MedicalGameAPIs.mCountryName);
            MedicalGameAPIs.mPreferencesSecure.put("rDialCode",
                    MedicalGameAPIs.mDialCode);
            CommonFunction.printLog("onboard get5555555");
                // Runs only after all session values have been saved.
                getOnboarding();
            }else {
            Toast.makeText(getApplicationContext(), "You are not authorised user, Please try again", Toast.LENGTH_LONG).show();
            finish();
            }
        }

    /**
     * Posts an empty JSON body to mGetOnboarding with its own anonymous callback instead of this
     * activity, so its reply skips parseServerData. A reply with a status loads the image list,
     * starts OnBoreadActivity and finishes; without a status, the user stays on this screen.
     */
    private void getOnboarding() {

        try {

            CommonFunction.printLog("onboard get");
            JSONObject params = new JSONObject();


            MedicalGameAPIs.postVolleyRequest(this, new volleyNetworkCallback() {
                @Override
                public void onVolleySuccess(JSONObject response, Boolean result) throws JSONException {
                    CommonFunction.printLog("on board response "+response.toString());
                    if(result){
                        CommonFunction.printLog("From  onboard : "+response.toString());
                        if (response.has("status")) {
                            CommonFunction.printLog("onboard get1111111");
                            parseData(response);


                            // NEW_TASK with CLEAR_TASK removes this and earlier screens from the
                            // task, so back from onboarding cannot return to signup.
                            startActivity(new Intent(OTPverificationActivtiy.this,OnBoreadActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK));
                            // Lifts the back-key block just before this screen finishes.
                            isCanBack = true;
                            finish();
                        } else {
                            CommonFunction.printLog("onboard get44444444");
                        }
                    }
                }

                @Override
                public void onVolleyFalied(String message) {
                    CommonFunction.printLog("server response lang fail: " + message.toString());
                }

                @Override
                public void onVolleyStringSuccess(String response, Boolean result) throws JSONException, UnsupportedEncodingException {
                    CommonFunction.printLog("server response onboard string : " + response.toString());
                }
            }, params, MedicalGameAPIs.mGetOnboarding,
                    CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * Appends each body element's "imagePathAndroid" to the shared static
     * MedicalGameAPIs.onboardlist in array order; a body of three objects adds three paths. An
     * element without that key throws a JSONException.
     */
    private void parseData(JSONObject response) throws JSONException {
        CommonFunction.printLog("onboard get222222222");
        if (response.has("body")) {
            CommonFunction.printLog("here 1");
            JSONArray obardlist = response.getJSONArray("body");
            for (int i = 0; i < obardlist.length(); i++) {
                MedicalGameAPIs.onboardlist.add(obardlist.getJSONObject(i).getString("imagePathAndroid"));

            }
        }else{
            CommonFunction.printLog("onboard get3333333");
        }
    }

    /**
     * Every touch passes through hideKeyPadFunction first and is then dispatched as usual, so the
     * tapped view still gets the event.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        hideKeyPadFunction(event);
        return super.dispatchTouchEvent(event);
    }

    /**
     * On a finger-down that falls outside the visible rectangle of the focused code field, it
     * clears focus and hides the soft keyboard; other actions and touches inside the field are
     * left alone.
     */
    public void hideKeyPadFunction(MotionEvent event){
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            if(mOtpEditText.isFocused()){
                Rect outRect = new Rect();
                mOtpEditText.getGlobalVisibleRect(outRect);
                if (!outRect.contains((int)event.getRawX(), (int)event.getRawY()))
                {
                    mOtpEditText.clearFocus();
                    InputMethodManager imm = (InputMethodManager)mOtpEditText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(mOtpEditText.getWindowToken(), 0);
                }
            }
        }
    }


    // Allows the code to be resent once the given delay has passed
    public class Reminder {
        /**
         * Each Reminder owns its own Timer, so each resend starts a fresh, independent wait.
         */
        Timer timer;

        public Reminder(int seconds) {
            timer = new Timer();
            // Schedules a single run after seconds * 1000 ms.
            timer.schedule(new RemindTask(), seconds*1000);
        }

        class RemindTask extends TimerTask {
            public void run() {
                // Runs on the Timer's thread, not the UI thread, and writes the outer activity's
                // flag directly.
                resendtimer=true;
                System.out.println("over timer");
                // Cancelling after the one run lets the timer thread end.
                timer.cancel(); //Terminate the timer thread
            }
        }
    }


    /**
     * Registers a listener that logs GSAPI login, logout and connection events, then sends
     * socialize.getUserInfo, whose reply is only logged. Nothing here changes the signup state.
     */
    public void initGigya(){
        GSSocializeEventListener eventListener = new GSSocializeEventListener() {
            @Override
            public void onLogin(String provider, GSObject user, Object context) {
                Log.d(TAG, "Gigya logged in with " + provider);
                try {
                    Log.d(TAG, user.toString());
                    Log.d(TAG, user.getString("firstName"));
                    // nickname is checked before it is read, but firstName is not; a missing
                    // firstName jumps to the catch and skips the remaining logs.
                    Log.d(TAG, user.containsKey("nickname") ? user.getString("nickname") : "");
                } catch (GSKeyNotFoundException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onLogout(Object context) {
                Log.d(TAG, "Gigya logged out");
            }
            public void onConnectionAdded(String provider, GSObject user, Object context) {
                Log.d(TAG, provider + " connection was added");
            }
            public void onConnectionRemoved(String provider, Object context) {
                Log.d(TAG, provider + " connection was removed");
            }
        };
        GSAPI.getInstance().setSocializeEventListener(eventListener);

        GSResponseListener gsListener = new GSResponseListener() {
            @Override
            public void onGSResponse(String s, GSResponse gsResponse, Object data) {
                // Error code 0 means the lookup succeeded; a missing firstName or nickname is
                // caught and printed.
                if (gsResponse.getErrorCode() == 0) {
                    Log.d(TAG, "Already logged");

                    try {
                        Log.d(TAG,gsResponse.getData().getString("firstName"));
                        Log.d(TAG,gsResponse.getData().getString("nickname"));

                    } catch (GSKeyNotFoundException e) {
                        e.printStackTrace();
                    }
                }else{
                    Log.d(TAG, "Not logged");
                }
            }
        };

        GSAPI.getInstance().sendRequest("socialize.getUserInfo", null, gsListener, null);
    }
    /**
     * Sends accounts.initRegistration with no parameters. Error code 0 stores the returned
     * regToken for register(); any other code shows the library's error message. Exceptions,
     * including a missing regToken key, are printed and the token stays as it was.
     */
    public void initRegistration() {
        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    CommonFunction.printLog("intitRegistration: "+response.toString());
                    if (response.getErrorCode() == 0) {
                        regToken = response.getData().getString("regToken");
                        CommonFunction.printLog("reg here: "+regToken);
                    }else{
                        System.out.println("Got error on setStatus: "+response.getLog());
                        Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        GSAPI.getInstance().sendRequest("accounts.initRegistration", null, listener, null);
    }
    /**
     * Called from the Next click once the code matches. It saves the specialty and email for the
     * later login, then builds the accounts.register parameters from regToken, a data object, the
     * profile fields from MedicalGameAPIs, the phone and the email, and sends them with a loading
     * dialog that the reply listener dismisses.
     */
    public void register(){

        CommonFunction.printLog("reg tokeen : "+regToken);
        speciality=getIntent().getExtras().getString("specialtyname");
        emailid=getIntent().getExtras().getString("emailID");

        GSObject params = new GSObject();
        params.put("regToken", regToken);
        
        GSObject dataObject = new GSObject();
        dataObject.put("userType", "doctor");
        dataObject.put("doctor.accessCode", MedicalGameAPIs.mAccessCode);
        dataObject.put("doctor.therapeuticAreas", getIntent().getExtras().getString("specialtyname"));
        dataObject.put("doctor.countryName", MedicalGameAPIs.mCountryName);

        // The data object is nested under "data" and the names, birth date and phone under
        // "profile".
        params.put("data", dataObject);

        GSObject profileObject = new GSObject();
        profileObject.put("firstName", MedicalGameAPIs.mFname);
        profileObject.put("lastName",  MedicalGameAPIs.mLname);

        profileObject.put("birthMonth", MedicalGameAPIs.mMonth);
        profileObject.put("birthDay", MedicalGameAPIs.mDay);
        profileObject.put("birthYear", MedicalGameAPIs.mYear);

        profileObject.put("phones.number", getIntent().getExtras().getString("mobile"));
        profileObject.put("phones.type", "mobile");
        params.put("profile", profileObject);
        params.put("email", getIntent().getExtras().getString("emailID"));
        params.put("finalizeRegistration", true);
        params.put("regSource", "acare:medicalgame-app");

        CommonFunction.printLog("params register gigya: "+params.toString());
        // the password is added after the params are logged, so it stays out of the log
        params.put("password",    getIntent().getExtras().getString("password"));

        // Dismissed as the first step of the reply listener, and again in its catch block.
        CommonFunction.showLoadingDialog(OTPverificationActivtiy.this,"Please wait...");

        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                try {
                    CommonFunction.printLog("register response gigya: "+response.toString());
                    CommonFunction.dismissLaodingDialog();

                    try {
                        // Every register reply, success or error, goes through loginHandler first,
                        // so error codes such as 403043 can start the linking path.
                        loginHandler(response);
                    } catch (GSKeyNotFoundException e) {
                        e.printStackTrace();
                    }

                    // On success the UID is kept in MedicalGameAPIs.mUID and in the private
                    // "Gigya" preferences, then the returned profile supplies the email and names
                    // for registerUser.
                    if (response.getErrorCode() == 0) {
                        MedicalGameAPIs.mUID=response.getString( "UID",  "") ;
                        SharedPreferences dataSharePref = getSharedPreferences("Gigya", Context.MODE_PRIVATE);
                        SharedPreferences.Editor edit = dataSharePref.edit();
                        edit.putString("UID", MedicalGameAPIs.mUID);
                        edit.commit();
                        CommonFunction.printLog("respons full data: "+response.getData().toJsonString());
                        CommonFunction.printLog("response profile: "+response.getString("profile", ""));
                        // email and firstName are required (getString throws and the outer catch
                        // runs), while optString gives "" for a missing lastName. An empty profile
                        // string also fails to parse and lands in the same catch.
                        JSONObject profile=new JSONObject(response.getString("profile", ""));
                        String email=profile.getString("email");
                        String fname=profile.getString("firstName");
                        String lname=profile.optString("lastName");

                        CommonFunction.printLog("email value: "+email + " fname value: "+fname+ " lname value: "+lname);

                        registerUser(response.getString( "UID",  ""),email,fname,lname,getIntent().getExtras().getString("specialtyname"),MedicalGameAPIs.mCountryName, MedicalGameAPIs.mAccessCode);
                    }else{
                        System.out.println("Got error on setStatus: "+response.getLog());
                        Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    CommonFunction.dismissLaodingDialog();
                    e.printStackTrace();
                }
            }
        };

        GSAPI.getInstance().sendRequest("accounts.register", params, listener, null);
    }

    /**
     * Called by loginHandler for codes 200010 and 403043. It sends accounts.getConflictingAccount
     * with globalRegToken, shows a loading dialog that the listener dismisses, and hands the reply
     * to linkHandler.
     */
    public void linkAccounts(){
        Log.d(TAG, "linkAccounts");

        CommonFunction.printLog("linking: account ");

        GSObject params = new GSObject();
        params.put("regToken", globalRegToken);

        CommonFunction.printLog("linking: account params:  "+params);
        CommonFunction.showLoadingDialog(OTPverificationActivtiy.this,"Please wait...");
        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String method, GSResponse response, Object context) {
                Log.d(TAG,response.toString());
                CommonFunction.dismissLaodingDialog();
                try {
                    CommonFunction.printLog("linking: account response: "+response.toString());
                    Log.d(TAG,response.toString());
                    linkHandler(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        GSAPI.getInstance().sendRequest("accounts.getConflictingAccount", params, listener, null);
    }


    /**
     * On error code 0 it reads the conflicting account and its loginProviders; more than one
     * provider goes to presentLinkingView, otherwise the first provider goes to processLinking.
     * For example, ["site"] leads to displayEmailSigninView(true, loginID). A missing key is
     * caught and printed.
     */
    public void linkHandler(GSResponse response){

        Log.d(TAG,"==> linkHandler");

        Log.d(TAG,response.toString());

        CommonFunction.printLog("linking handler:  "+response.toString());

        if (response.getErrorCode() == 0) {
            try {
                GSObject conflictingAccount = response.getData().getObject("conflictingAccount");
                GSArray providers = conflictingAccount.getArray("loginProviders");
                CommonFunction.printLog("linking: conflicting accnt obj "+conflictingAccount.toString());
                CommonFunction.printLog("linking: conflicting accnt array "+providers.toString());
                if (conflictingAccount.containsKey("loginID")) {
                    conflictingLoginID = conflictingAccount.getString("loginID");
                    CommonFunction.printLog("linkin acc conflict login id: "+conflictingLoginID);
                }
                System.out.println(providers.toString());
                System.out.println(providers.length());
                System.out.println(providers.getString(0));

                CommonFunction.printLog("linkin acc conflict length: "+providers.length());

                if (providers.length() > 1)
                {
                    CommonFunction.printLog("linkin acc conflict 1: ");
                    presentLinkingView(providers);
                }
                else
                {
                    CommonFunction.printLog("linkin acc conflict 2 ");

                    processLinking(providers.getString(0));
                }

            } catch (GSKeyNotFoundException e) {
                e.printStackTrace();
            }
        }else{
            System.out.println("Got error on linkAccounts: "+response.getLog());
            Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Logs the create flag, the stored registration token and the conflicting login ID.
     */
    public void displayEmailSigninView(boolean emailCreate, String conflictingLoginID)
    {
        System.out.println("displayEmailSigninView  "+ emailCreate);
        Log.v("globalRegToken", globalRegToken);
        Log.v("conflictingLoginID", conflictingLoginID);

    }

    /**
     * Logs the list of conflicting providers.
     */
    public void presentLinkingView(GSArray conflictingLoginProvider)
    {
        System.out.println("presentLinkingView");
        Log.v("conflictingLoginProvide", conflictingLoginProvider.toString());

    }

    /**
     * "site" opens the email sign-in view in create mode and "email" opens it with create false
     * and an empty ID. facebook, google, googleplus and linkedIn each start a GSAPI login in
     * "link" mode with globalRegToken, and each reply goes to loginHandler. Any other provider
     * name falls through with no action.
     */
    public void processLinking(String provider){


        CommonFunction.printLog("linkin acc provider : "+provider);
        if (provider.equals("site"))
        {
            CommonFunction.printLog("linkin acc provider sitehe : "+provider);

            displayEmailSigninView(true, conflictingLoginID);
        }
        else
        {
            CommonFunction.printLog("linkin acc provider social: : "+provider);

            GSObject params = new GSObject();
            params.put("loginMode", "link");
            params.put("regToken", globalRegToken);
            if (provider.equals("facebook")) {
                params.put("provider", "facebook");
                try {
                    GSAPI.getInstance().login(OTPverificationActivtiy.this, params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {
                            try {
                                loginHandler(response);
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (provider.equals("google")) {
                // Both "google" and "googleplus" are sent to the library as the "googleplus"
                // provider.
                params.put("provider", "googleplus");
                try {
                    GSAPI.getInstance().login(OTPverificationActivtiy.this, params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {
                            try {
                                loginHandler(response);
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (provider.equals("googleplus")) {
                params.put("provider", "googleplus");
                try {
                    GSAPI.getInstance().login(OTPverificationActivtiy.this, params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {
                            try {
                                loginHandler(response);
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (provider.equals("linkedIn")) {
                params.put("provider", "linkedIn");
                try {
                    GSAPI.getInstance().login(OTPverificationActivtiy.this, params, new GSResponseListener() {
                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {
                            try {
                                loginHandler(response);
                            } catch (GSKeyNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }, false, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else if (provider.equals("email")) {
                displayEmailSigninView(false, "");
            }
        }
    }

    /**
     * Error code 0 only triggers a finalize call when needToFinalize is set. Any other code clears
     * needToFinalize and picks a step by its number: 200009 finalizes with linking allowed, 200010
     * looks up the conflicting account, 206001 keeps the regToken, 403043 keeps the regToken and
     * looks up the conflict, and any other code shows the error message.
     */
    public void loginHandler(GSResponse response) throws GSKeyNotFoundException {

        Log.d(TAG,"loginHandler");
        Log.d(TAG,response.toString());
        if (response.getErrorCode() == 0)
        {
            if (needToFinalize)
            {
                needToFinalize = false;

                GSObject params = new GSObject();
                params.put("regToken", globalRegToken);
                GSResponseListener listener = new GSResponseListener() {
                    @Override
                    public void onGSResponse(String method, GSResponse response, Object context) {
                        try {
                            Log.d(TAG,response.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                GSAPI.getInstance().sendRequest("accounts.finalizeRegistration", params, listener, null);
            }

        }
        else
        {
            needToFinalize = false;

            switch (response.getErrorCode())
            {
                case 200009:
                    System.out.println("Successful linked");
                    Toast.makeText(getApplicationContext(), "Account successfully linked !", Toast.LENGTH_LONG).show();

                    //Finalize to fully login to accounts
                    GSObject params = new GSObject();
                    // Uses the regToken carried by this reply rather than globalRegToken.
                    params.put("regToken", response.getData().getString("regToken"));
                    params.put("allowAccountsLinking", true);
                    GSResponseListener listener = new GSResponseListener() {
                        @Override
                        public void onGSResponse(String method, GSResponse response, Object context) {
                            try {
                                Log.d(TAG,response.toString());
                                if (response.getErrorCode() == 0) {
                                    System.out.println("Successful linking and login");


                                } else {
                                    System.out.println("Got error : " + response.getLog());
                                    Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    GSAPI.getInstance().sendRequest("accounts.finalizeRegistration", params, listener, null);
                    break;

                case 200010:
                    CommonFunction.printLog("error code linking: 200010 ");

                    // Reuses whatever globalRegToken an earlier reply stored.
                    linkAccounts();
                    break;

                case 206001:
                    // Read without a containsKey check, so a reply without regToken throws
                    // GSKeyNotFoundException to the caller's catch.
                    globalRegToken = response.getData().getString("regToken");
                    System.out.println("globalRegToken red "+ response.getData());
                    CommonFunction.printLog("regtoken: "+globalRegToken);
                    if (globalRegToken != null && !globalRegToken.equals(""))
                    {
                    }
                    else
                        Log.d(TAG,"No regToken");
                    break;

                case 403043:
                    CommonFunction.printLog("error code linking: 403043 ");
                    // Checked first, so a reply without regToken only logs and does not start
                    // linking.
                    if (response.getData().containsKey("regToken")) {
                        globalRegToken = response.getData().getString("regToken");

                        System.out.println("globalRegToken");

                        System.out.println(globalRegToken);

                        linkAccounts();
                    }
                    else
                        Log.d(TAG, "No regToken");
                    break;
                default:
                    // Any code not listed above only shows the library's error message as a toast.
                    Toast.makeText(getApplicationContext(), response.getErrorMessage(), Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }
}
