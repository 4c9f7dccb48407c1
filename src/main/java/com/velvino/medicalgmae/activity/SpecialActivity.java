/*
 * Runs the speciality step of sign-up and then registers and logs in the user. onCreate binds the
 * views, requests the speciality list and reads the user's details from the intent extras; the
 * string response fills the grid through parseData. A tap marks one item and shows the selected
 * Next button, whose click sends the account data to Gigya (setAccountGigya), finalizes the
 * registration in loginHandler and posts to the backend register API in registerUser. This
 * activity is the Volley callback for the list, register and login requests, and the isSignUp flag
 * decides whether a JSON response is handled as registration or as login. A successful login saves
 * the session in the secure preferences and fetches the onboarding images before it opens
 * OnBoreadActivity.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cuboid.cuboidcirclebutton.CuboidButton;
import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.adapter.SpecialGridAdapter;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.pojo.SpecialityPojo;
import com.velvino.medicalgmae.utility.CommonFunction;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It implements three callback interfaces, but the TextWatcher and PopupCallBack methods are
 * empty. Only the Volley callbacks and the Gigya listeners built inside the methods below do any
 * work.
 */
public class SpecialActivity extends Activity implements volleyNetworkCallback, TextWatcher, PopupCallBack {
    /**
     * Backs the grid adapter and holds one selection flag per item. parseData replaces the whole
     * list, and the item click clears every flag before it sets the tapped one, so at most one
     * item is marked.
     */
    private ArrayList<SpecialityPojo> mSpecialityData = new ArrayList<SpecialityPojo>();
    private GridView mSpecialityGrid;
    private CuboidButton mNext;
    private CuboidButton mNextSelected;
    private ImageView mNextImage;
    private SpecialGridAdapter mSpecialityAdapter;
    /**
     * 99999 means nothing is chosen yet, and isValdiation tests for it. The item click first
     * stores the grid position here and then overwrites it with the item's category ID, so the
     * field ends up holding the ID.
     */
    private int selectedIndex = 99999;
    private String mSpecialtyLoc;
    /**
     * An empty value means no speciality is chosen. The Next click tests its length, and it is
     * sent as the speciality to Gigya, the register API and the login API.
     */
    private String mSpecialtyName = "";
    private TextView mPleaseSelect;
    private TextView mSpecialityLabel;
    private boolean needToFinalize;

    /**
     * These are filled from the intent extras in onCreate. loginHandler can also replace regtoken
     * with a token from a Gigya error response, and setAccountGigya and finalizeRegistration send
     * it.
     */
    String regtoken;
    String uid;
    String fname;
    String lname;
    String email;
    String gday;
    String gmonth;
    String gyear;
    String mobile;
    /**
     * This starts true, so the first onVolleySuccess is treated as the register response. It is
     * set to false just before the login request is posted.
     */
    private Boolean isSignUp = true;
    /**
     * This is the user id finally passed to registerUser after a successful setAccountInfo:
     * MedicalGameAPIs.mUID when that is set, otherwise the UID returned by Gigya.
     */
    String uidactual = "";


    /**
     * Posts langCode, countryID and target "REG" as form parameters. The reply comes back as a
     * string to this activity's onVolleyStringSuccess, which parses it into the grid.
     */
    private void callSpecialityAPI() {
        try {

            System.out.println("special activity 2");
            Map<String, String> params = new HashMap<String, String>();
            params.put("langCode", MedicalGameAPIs.mLangCode);
            // The country ID is joined to "" because the map only takes String values.
            params.put("countryID", "" + MedicalGameAPIs.mCountryID);
            params.put("target", "REG");
            System.out.println("print me params register: " + params);

            MedicalGameAPIs.postVolleyStringRequest(SpecialActivity.this, SpecialActivity.this, params, MedicalGameAPIs.mGetSpecialityAPI, "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts an empty JSON body with the stored token. Its anonymous callback keeps this reply out
     * of the isSignUp routing in onVolleySuccess, which handles the register and login replies.
     */
    private void getOnboarding() {
        try {
            CommonFunction.printLog("onboard get");
            JSONObject jsonObject = new JSONObject();
            MedicalGameAPIs.postVolleyRequest(SpecialActivity.this, new volleyNetworkCallback() {
                @Override
                public void onVolleySuccess(JSONObject response, Boolean status) throws JSONException {
                    CommonFunction.printLog("on board response "+response.toString());
                    if(status){
                        CommonFunction.printLog("From  onboard : "+response.toString());
                        // Only the presence of a status key is checked here, not its value. Any
                        // reply that carries one moves the user on to onboarding.
                        if(response.has("status")){
                            CommonFunction.printLog("onboard get1111111");
                            parseOnboardingData(response);

                            Intent intent = new Intent(SpecialActivity.this,OnBoreadActivity.class);
                            // NEW_TASK together with CLEAR_TASK removes the sign-up screens from
                            // the task, so Back from onboarding does not return here. finish()
                            // also closes this activity.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            finish();
                        }else{
                            CommonFunction.printLog("onboard get44444444");
                        }
                    }
                }

                @Override
                public void onVolleyFalied(String response) {
                    CommonFunction.printLog("server response lang fail: "+response.toString());
                }

                @Override
                public void onVolleyStringSuccess(String response, Boolean status) throws JSONException, UnsupportedEncodingException {
                    CommonFunction.printLog("server response onboard string : "+response.toString());
                }
            }, jsonObject, MedicalGameAPIs.mGetOnboarding, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds the views, sets the two labels from the localized langvalues, and wires the grid tap
     * and the selected Next button. The plain mNext button gets no click listener here.
     */
    private void initWedigts() {

        System.out.println("special activity 3");
        mNext = (CuboidButton) findViewById(R.id.cuboidButton);
        mNextSelected = (CuboidButton) findViewById(R.id.cuboidButton12);
        mNextImage = (ImageView) findViewById(R.id.imageView3);
        mPleaseSelect = (TextView) findViewById(R.id.textView98);
        mSpecialityLabel = (TextView) findViewById(R.id.textView9);
        mPleaseSelect.setText(MedicalGameAPIs.langvalues.get("PLEASE_SELECT_TEXT_LBL"));
        mSpecialityLabel.setText(MedicalGameAPIs.langvalues.get("SPECIALITY_TITLE2_BOLD_TEXT_LBL"));


        mSpecialityGrid = (GridView) findViewById(R.id.specialitygrid);
        // Handles a tap on one speciality. It updates the selection flags, the chosen name, ID and
        // localized name, the Next buttons, and the static fields DashbordActivity reads.
        mSpecialityGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                selectedIndex = position;

                // Every flag is cleared before the tapped one is set, so tapping item 3 after item
                // 1 leaves only item 3 marked. setNextButton relies on this when it stops at the
                // first flagged item.
                for (int i = 0; i < mSpecialityData.size(); i++) {
                    mSpecialityData.get(i).setmIsSelected(false);
                }
                mSpecialityData.get(position).setmIsSelected(true);
                mSpecialityAdapter.notifyDataSetChanged();
                selectedIndex = mSpecialityData.get(position).getmID();
                mSpecialtyName = mSpecialityData.get(position).getmName();
                mSpecialtyLoc = mSpecialityData.get(position).getmLocName();
                System.out.println("special activity 4" + mSpecialtyName);
                CommonFunction.printLog("Speciality Name: " + mSpecialtyName);

                // This runs after the flags change, so the blue arrow and the selected button show
                // at once.
                setNextButton();
                // These static fields pass the localized name and the blue icon URL of the chosen
                // speciality to DashbordActivity without using intent extras.
                DashbordActivity.mSpecialitySelectedText = mSpecialtyLoc;
                DashbordActivity.mSpecialitySelectedImageURl = mSpecialityData.get(position).getmBlueImageURL();

            }
        });

        // Only mNextSelected has a click handler. setNextButton shows it only while an item is
        // flagged, and the name check below covers the case where it is tapped with nothing
        // chosen.
        mNextSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                System.out.println("special activity 5");

                CommonFunction.printLog("hello: " + mSpecialtyName);
                if (mSpecialtyName.length() <= 0) {
                    System.out.println("special activity 6");
                    CommonFunction.printToast(SpecialActivity.this, MedicalGameAPIs.langvalues.get("LEADERBOARD_CHOOSE_SPECIALITY_TITLE_LBL"));
                } else {
                    System.out.println("special activity 7" + mSpecialtyName);
                    CommonFunction.printLog("hello ok: " + mSpecialtyName);
                    // Starts the Gigya chain: setAccountInfo, then loginHandler, then
                    // finalizeRegistration, then registerUser, then login.
                    setAccountGigya();

                }
            }
        });
    }

    /**
     * Called with the login reply. getJSONObject("body") throws JSONException when there is no
     * body, and that exception passes up through onVolleySuccess. Each optional key falls back to
     * "", so a body of only userID "u1", token "t" and refreshToken "r" stores "" for name,
     * emailID, country, specialty, registrationBonusPoint and imagePath.
     */
    private void loginSuccessfull(JSONObject response) throws JSONException {

        // The secure preferences are cleared only once the response has userID, token and
        // refreshToken; otherwise they stay and the activity finishes.
        if(response.getJSONObject("body").has("userID") && response.getJSONObject("body").has("token") && response.getJSONObject("body").has("refreshToken")) {
            MedicalGameAPIs.mPreferencesSecure.clear();
            MedicalGameAPIs.mPreferencesSecure.put("userID", response.getJSONObject("body").has("userID") ? response.getJSONObject("body").getString("userID") : "");
            MedicalGameAPIs.mPreferencesSecure.put("name", response.getJSONObject("body").has("name") ? response.getJSONObject("body").getString("name") : "");
            MedicalGameAPIs.mPreferencesSecure.put("emailID", response.getJSONObject("body").has("emailID") ? response.getJSONObject("body").getString("emailID") : "");
            MedicalGameAPIs.mPreferencesSecure.put("country", response.getJSONObject("body").has("country") ? response.getJSONObject("body").getString("country") : "");
            MedicalGameAPIs.mPreferencesSecure.put("specialty", response.getJSONObject("body").has("specialty") ? response.getJSONObject("body").getString("specialty") : "");
            MedicalGameAPIs.mPreferencesSecure.put("token", response.getJSONObject("body").has("token") ? response.getJSONObject("body").getString("token") : "");
            MedicalGameAPIs.mPreferencesSecure.put("refreshToken", response.getJSONObject("body").has("refreshToken") ? response.getJSONObject("body").getString("refreshToken") : "");
            MedicalGameAPIs.mPreferencesSecure.put("registrationBonusPoint", response.getJSONObject("body").has("registrationBonusPoint") ? response.getJSONObject("body").getString("registrationBonusPoint") : "");

            // Stores the auto-login key and value defined in MedicalGameAPIs along with the
            // session fields.
            MedicalGameAPIs.mPreferencesSecure.put(MedicalGameAPIs.spAutoLoginKey, MedicalGameAPIs.spAutoLoginValue);

            MedicalGameAPIs.mPreferencesSecure.put("imagePath", response.getJSONObject("body").has("imagePath") ? response.getJSONObject("body").getString("imagePath") : "");

            // The onboarding request is made only after the token and the other session fields are
            // stored.
            getOnboarding();

        }else {
            // This message is fixed English text, not a langvalues entry, and the activity closes
            // right after showing it.
            Toast.makeText(getApplicationContext(),"You are not authorised user, Please try again", Toast.LENGTH_LONG).show();
            finish();
        }

    }

    /**
     * initWedigts must run before callSpecialityAPI, because parseData sets the adapter on
     * mSpecialityGrid, which is bound there. The intent extras are only used later, when Next is
     * pressed.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.signup_speciality);
        System.out.println("special activity 1");

        initWedigts();
        callSpecialityAPI();

        Intent i = this.getIntent();
        regtoken = i.getStringExtra("regtoken");
        uid = i.getStringExtra("uid");
        fname = i.getStringExtra("fname");
        lname = i.getStringExtra("lname");
        email = i.getStringExtra("email");

        gday = i.getStringExtra("gday");
        gmonth = i.getStringExtra("gmonth");
        gyear = i.getStringExtra("gyear");
        mobile = i.getStringExtra("mobile");
    }

    /**
     * Each body element must have categoryID, categoryName, thumbnailPath, blueThumbnailPath and
     * localizationName, or getInt or getString throws. If that happens partway, mSpecialityData
     * already holds the new, partly filled list while the grid keeps its old adapter. An empty
     * array gives an empty grid, and setNextButton then changes nothing.
     */
    private void parseData(JSONObject response) throws JSONException {
        System.out.println("here is body params " + response);

        if (response.has("body")) {
            CommonFunction.printLog("here 1");
            mSpecialityData = new ArrayList<SpecialityPojo>();
            CommonFunction.printLog("here 2");

            CommonFunction.printLog("here 3");
            for (int i = 0; i < response.getJSONArray("body").length(); i++) {
                SpecialityPojo speciality = new SpecialityPojo();
                CommonFunction.printLog("here 4 " + i);

                speciality.setmID(response.getJSONArray("body").getJSONObject(i).getInt("categoryID"));
                speciality.setmIsSelected(false);
                speciality.setmName(response.getJSONArray("body").getJSONObject(i).getString("categoryName"));
                speciality.setmImageURL(response.getJSONArray("body").getJSONObject(i).getString("thumbnailPath"));
                // Every item gets the same local drawable; the pictures that differ come from the
                // URLs set around it.
                speciality.setmImageResource(R.drawable.sp_pediatrics);
                speciality.setmBlueImageURL((response.getJSONArray("body").getJSONObject(i).getString("blueThumbnailPath")));
                speciality.setmLocName((response.getJSONArray("body").getJSONObject(i).getString("localizationName")));

                mSpecialityData.add(speciality);
            }
            // A new adapter is built on every parse, with the application context, so the grid
            // always shows the current list.
            mSpecialityAdapter = new SpecialGridAdapter(getApplicationContext(), mSpecialityData);
            mSpecialityGrid.setAdapter(mSpecialityAdapter);
            setNextButton();
        } else {


            CommonFunction.showPopUpDialog(SpecialActivity.this, "Error in server response. Please try again later.", "", null, 2);
        }
    }
    /**
     * Appends each imagePathAndroid to the static MedicalGameAPIs.onboardlist without clearing it
     * first. A second call adds the same paths again. Without a body it only logs.
     */
    private void parseOnboardingData(JSONObject response) throws JSONException {
        CommonFunction.printLog("onboard get222222222");
        if (response.has("body")) {
            CommonFunction.printLog("here 1");
            JSONArray  jsonarray = response.getJSONArray("body");

            for (int i = 0; i< jsonarray.length(); i++) {
                MedicalGameAPIs.onboardlist.add(jsonarray.getJSONObject(i).getString("imagePathAndroid"));
            }

        }else {
            CommonFunction.printLog("onboard get3333333");
        }
    }

    /**
     * The JSON goes to the secure register API with this activity as the callback, so the reply
     * reaches onVolleySuccess while isSignUp is still true. fcmID is sent as "" when the secure
     * preferences have none.
     */
    private void registerUser(String mUID, String emailID, String fname, String lname, String specialtyName, String country, String accessCode) {
        try {
            CommonFunction.printLog("here: " + mUID + " email: " + emailID + " fname: " + fname + " lname: " + lname + " speciality: " + specialtyName);

            // Storing mUID here matters: onVolleySuccess reads it back as the login userName once
            // registration succeeds.
            MedicalGameAPIs.mUID = mUID;
            JSONObject registerParams = new JSONObject();
            registerParams.put("userName", mUID);
            registerParams.put("emailID", emailID);
            registerParams.put("firstName", fname);
            registerParams.put("lastName", lname);
            registerParams.put("specialty", specialtyName);
            registerParams.put("country", country);
            registerParams.put("accessCode", accessCode);
            registerParams.put("OID", MedicalGameAPIs.mOID);
            registerParams.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
            System.out.println("here is account register params " + registerParams.toString());
            Log.d("RegDebug1111111","loginPrames1111 : "+registerParams.toString());
            MedicalGameAPIs.postVolleyRequest(SpecialActivity.this, SpecialActivity.this, registerParams, MedicalGameAPIs.mSecureRegisterUserAPI, CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The three TextWatcher methods do nothing, and no view in this class is attached to this
     * watcher.
     */
    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * Failures of the speciality, register and login requests end here and give the user no
     * feedback.
     */
    @Override
    public void onVolleyFalied(String err) {

    }

    /**
     * Only the speciality list request uses a string reply here. A reply with status false is
     * ignored, and new JSONObject throws JSONException on a body that is not JSON.
     */
    @Override
    public void onVolleyStringSuccess(String response, Boolean status) throws JSONException {
        if (status) {
            JSONObject jsonResponse = new JSONObject(response);
            if (jsonResponse.has("status")) {
                // "100" fills the grid and "101" shows the server message. Any other status value
                // does nothing, while a reply with no status key shows the generic error.
                if (jsonResponse.getString("status").contentEquals("100")) {
                    parseData(jsonResponse);
                } else if (jsonResponse.getString("status").contentEquals("101")) {
                    CommonFunction.showPopUpDialog(SpecialActivity.this, jsonResponse.getString("message"), "", null, 1);
                }
            } else {
                CommonFunction.showPopUpDialog(SpecialActivity.this, "Error in server response. Please try again later.", "", null, 1);
            }
        }
    }

    /**
     * The isSignUp flag routes the reply: while true it is the register reply, afterwards the
     * login reply. The status argument is not checked in either branch, and getString("status")
     * throws when the key is missing.
     */
    @Override
    public void onVolleySuccess(JSONObject response, Boolean status) throws JSONException {
        if (isSignUp) {
            if (response.getString("status").contentEquals("100")) {
                CommonFunction.printToast(SpecialActivity.this, MedicalGameAPIs.langvalues.get("CONFIRMATION_CODE_VERIFY_CODE_VERIFIED_SIGNUP_SUCCESS_ALERT_TITLE"));

                try {
                    String macAddress;

                    // The MAC address from the current Wi-Fi connection info is sent as deviceMac
                    // with the login.
                    WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

                    macAddress = wifiManager.getConnectionInfo().getMacAddress();

                    JSONObject loginParams = new JSONObject();
                    // The userName is the mUID that registerUser set, and the emailID is the
                    // intent extra, so the login reuses the identity that was just registered.
                    loginParams.put("userName", MedicalGameAPIs.mUID);
                    loginParams.put("emailID", email);
                    loginParams.put("fcmID", MedicalGameAPIs.mPreferencesSecure.containsKey("fcmID") ? MedicalGameAPIs.mPreferencesSecure.getString("fcmID") : "");
                    loginParams.put("deviceOS", "Android");
                    loginParams.put("deviceVersion", Build.VERSION.RELEASE);
                    loginParams.put("deviceMac", macAddress);
                    loginParams.put("timeout", 360000);
                    loginParams.put("regSource", "acare:medicalgame-app");
                    loginParams.put("specialty", mSpecialtyName);
                    loginParams.put("accessCode", MedicalGameAPIs.mAccessCode);
                    loginParams.put("firstName", fname);
                    loginParams.put("country", MedicalGameAPIs.mCountryName);
                    System.out.println("login params here special activity: " + loginParams.toString());
                    Log.d("user login params: ",loginParams.toString());
                    // the next response on this callback is the login result
                    isSignUp = false;
                    MedicalGameAPIs.postVolleyRequest(SpecialActivity.this, SpecialActivity.this, loginParams, MedicalGameAPIs.mSecureLoginAPI, CommonFunction.getSharedData("token"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            } else if (response.getString("status").contentEquals("101")) {
                // A "101" register reply shows the server message and leaves isSignUp true, so a
                // retry is again handled as registration.
                CommonFunction.showPopUpDialog(SpecialActivity.this, response.getString("message"), "", null, 2);

            }
        }else {
            loginSuccessfull(response);
        }
    }

  /**
   * Scans the flags in order. Unflagged items set the default look, and the first flagged item
   * sets the selected look and stops the loop. With flags [false, true, false], index 0 sets
   * default, index 1 sets selected, then the loop breaks. An empty list changes nothing.
   */
  private void setNextButton(){
      System.out.println("special activity 8");

      for (int i = 0; i < mSpecialityData.size(); i++) {
          System.out.println("special activity 9");

          if ( !mSpecialityData.get(i).getmIsSelected()) {
              System.out.println("special activity 11");
              mNextSelected.setVisibility(View.INVISIBLE);
              mNext.setVisibility(View.VISIBLE);
              mNextImage.setImageResource(R.drawable.arrow_right_yellow);
          } else {
              System.out.println("special activity 10");

              mNextSelected.setVisibility(View.VISIBLE);
              mNext.setVisibility(View.INVISIBLE);
              mNextImage.setImageResource(R.drawable.right_arrow_bule);
              break;
          }
      }
  }

    /**
     * Returns false and shows a fixed English toast while selectedIndex is still the 99999 marker;
     * otherwise it returns true.
     */
    Boolean isValdiation() {
        if (selectedIndex == 99999) {
            CommonFunction.printToast(SpecialActivity.this, "Please select your speciality");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Handles the setAccountInfo reply from setAccountGigya. A zero error code finalizes the
     * registration with the current regtoken. Non-zero codes are switched on, and codes not listed
     * do nothing more, since the loading dialog is already gone.
     */
    public void loginHandler(GSResponse mResponse) throws GSKeyNotFoundException {
        if (mResponse.getErrorCode() != 0) {
            needToFinalize = false;

            switch (mResponse.getErrorCode()) {
                case 200009:
                    System.out.println("Successful linked");
                    // The toast appears before the finalize call below, so it shows even if that
                    // call fails.
                    Toast.makeText(getApplicationContext(), "Account successfully linked !", Toast.LENGTH_LONG).show();
                    GSObject params = new GSObject();
                    // The new regToken from the error data is finalized with account linking
                    // allowed. Once that succeeds, the linked account is registered as below.
                    params.put("regToken", mResponse.getData().getString("regToken"));
                    params.put("allowAccountsLinking", true);
                    GSResponseListener listener = new GSResponseListener() {
                        @Override
                        public void onGSResponse(String s, GSResponse gsResponse, Object o) {

                            try {
                                if (gsResponse.getErrorCode() == 0) {
                                    System.out.println("Successful linking and login");
                                    // In this path the Gigya UID goes straight to registerUser,
                                    // without notifysocial and without saving to the Gigya
                                    // preferences.
                                    registerUser(gsResponse.getData().getString("UID"), email, fname, lname, mSpecialtyName, MedicalGameAPIs.mCountryName, MedicalGameAPIs.mAccessCode);
                                } else {
                                    System.out.println("Got error : " + gsResponse.getLog());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    GSAPI.getInstance().sendRequest("accounts.finalizeRegistration", params, listener, null);
                    break;
                case 206001:
                    // The new token only replaces the field; no request is made. A later tap on
                    // Next sends it through setAccountGigya.
                    regtoken = mResponse.getData().getString("regToken");
                    System.out.println("globalRegToken red");
                    CommonFunction.printLog("regtoken received");
                    if (regtoken != null && regtoken != "") {
                        CommonFunction.printLog("regtoken received");
                    }
                    break;
                case 403043:
                    // The field is changed only when the reply carries a regToken; otherwise the
                    // earlier token is kept.
                    if (mResponse.getData().containsKey("regToken")) {
                        regtoken = mResponse.getData().getString("regToken");
                        System.out.println("globalRegToken");
                    }
                    break;
            }
        } else {
            // This is the success path: the account info was accepted, so the pending registration
            // is finalized with the token that was used.
            needToFinalize = false;

            GSObject params = new GSObject();
            params.put("regToken", regtoken);
            GSResponseListener listener = new GSResponseListener() {
                @Override
                public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                    try {

                        CommonFunction.printLog("here res here: " + gsResponse.getData().toString());

                        // fall back to the Gigya UID when no user id is known yet
                        uidactual = MedicalGameAPIs.mUID;
                        if (uidactual.length() < 1) {
                            uidactual = gsResponse.getData().getString("UID");
                            // commit() writes the UID to the private "Gigya" preferences file at
                            // once, before registration goes on.
                            SharedPreferences.Editor edt = getSharedPreferences("Gigya", MODE_PRIVATE).edit();
                            edt.putString("UID", uidactual);
                            edt.commit();
                        }

                        CommonFunction.printLog("uid here: " + uidactual);
                        // The notify request is not waited for; registerUser is posted right after
                        // it, whatever its outcome.
                        notifysocial(uidactual);
                        registerUser(uidactual, email, fname, lname, mSpecialtyName, MedicalGameAPIs.mCountryName, MedicalGameAPIs.mAccessCode);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            System.out.println("here is final setup params ");
            GSAPI.getInstance().sendRequest("accounts.finalizeRegistration", params, listener, null);
        }
    }

    /**
     * Sends the UID to socialize.notifyRegistration. The listener only logs whether it succeeded,
     * so nothing else depends on its result.
     */
    public void notifysocial(String uid) {


        CommonFunction.printLog("notify: " + uid);

        GSObject params = new GSObject();
        params.put("UID", uid);
        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                try {

                    if (gsResponse.getErrorCode() == 0) {
                        CommonFunction.printLog("respose:notify social:  " + gsResponse.toString());
                    } else {
                        CommonFunction.printLog("respose:notify error:  ");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        GSAPI.getInstance().sendRequest("socialize.notifyRegistration", params, listener, null);
    }

    /**
     * The popups this activity shows lead to no action when confirmed.
     */
    @Override
    public void onClickOkay(int val) {

    }

    /**
     * Builds the setAccountInfo request from the pending regtoken, the birth date and mobile
     * extras, and the chosen speciality, access code and country. It shows a loading dialog and
     * hands the reply to loginHandler.
     */
    public void setAccountGigya() {
       System.out.println("here is account setup "+MedicalGameAPIs.mAccessCode);
        CommonFunction.printLog("set up account: " +MedicalGameAPIs.mAccessCode);
        GSObject params = new GSObject();
        params.put("regToken", regtoken);
        GSObject profile = new GSObject();
        profile.put("birthMonth", gmonth);
        profile.put("birthDay", gday);
        profile.put("birthYear", gyear);
        // Dotted keys such as "phones.number" are passed to Gigya as field paths within the
        // profile object.
        profile.put("phones.number", mobile);
        profile.put("phones.type", "mobile");
        // Conflicts that this setting leads to come back as the error codes that loginHandler
        // switches on.
        params.put("conflictHandling", "saveProfileAndFail");
        params.put("regSource", "acare:medicalgame-app");

        // User Custom Data
        GSObject data = new GSObject();

        data.put("userType", "doctor");

        // The dotted keys group the access code, speciality and country under doctor in the
        // account's custom data, next to userType "doctor".
        data.put("doctor.accessCode", MedicalGameAPIs.mAccessCode);
        data.put("doctor.therapeuticAreas", mSpecialtyName);
        data.put("doctor.countryName", MedicalGameAPIs.mCountryName);

        params.put("profile", profile);
        params.put("data", data);

        System.out.println("here is account setup params " + profile.toString() + " " + data.toString());
        CommonFunction.printLog("params account gigya: " + profile.toString() + " " + data.toString());


        CommonFunction.showLoadingDialog(this, "Please wait...");

        GSResponseListener listener = new GSResponseListener() {
            @Override
            public void onGSResponse(String s, GSResponse gsResponse, Object o) {
                try {

                    // The dialog is dismissed before loginHandler runs, so an exception there,
                    // caught below, does not leave it on screen.
                    CommonFunction.dismissLaodingDialog();
                    CommonFunction.printLog("handler " + gsResponse.toString());
                    loginHandler(gsResponse);


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        GSAPI.getInstance().sendRequest("accounts.setAccountInfo", params, listener, null);
    }
}
