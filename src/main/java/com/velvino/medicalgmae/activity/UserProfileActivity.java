/*
 * Shows the signed-in user's profile, filled from two sources: a Gigya accounts.getAccountInfo
 * reply (email, name, birth date, phone, country) and a Volley user-info request whose fields are
 * cached in the shared MedicalGameAPIs.mPreferencesSecure store. onCreate binds the views and
 * starts LongOperation, and onResume sends the same requests again, so displayUserInfo first shows
 * cached values and later replies overwrite them. After a user-info reply, a specialty-list
 * request is sent unless the list is already cached under "category". setCategoryName then matches
 * the user's categoryID against that list. The mAPIstatus flag records which request went out
 * last, so the shared callback and silent re-authentication can tell them apart.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.gigya.socialize.GSKeyNotFoundException;
import com.gigya.socialize.GSObject;
import com.gigya.socialize.GSResponse;
import com.gigya.socialize.GSResponseListener;
import com.gigya.socialize.android.GSAPI;
import com.gigya.socialize.android.event.GSSocializeEventListener;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.SilentAuthCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MasterMindAppController;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;
import com.velvino.medicalgmae.utility.SilentAuth;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class is to manage the user profile activity
 */
public class UserProfileActivity extends Activity implements  volleyNetworkCallback{

    /**
     * The value views are filled from cached preferences and from the Gigya reply; the three label
     * views take their text from the loginlang map.
     */
    private TextView mName, mRank, mSpecialty, mCountry, mInstitute, mEmail, mInstituteLabel, mEmailLabel,mCountryLabel;
    private CircleImageView mUserImage;
    private String mDoB, mMobileNumber;
    /**
     * True while the user-info request is the latest one posted, and false after
     * callSpecialityAPI; onVolleySuccess and CallSilentAuthChecking branch on it.
     */
    private Boolean mAPIstatus = true;
    /**
     * The user's category stays 0 until a status-100 user-info reply is parsed; setCategoryName
     * looks this value up in the cached specialty list.
     */
    private int mCatogaryID = 0;
    private static final String TAG = "GIGIYA DATA";

    /**
     * Filled by the Gigya account reply and passed as extras to EditProfileActivity; they stay
     * empty until that reply sets them, or if it throws before reaching them.
     */
    String email= "";
    String fname= "";

    String country ="";

    // to check the silent auth
    private void CallSilentAuthChecking() {
        // On success, the request that mAPIstatus says went out last is sent again; e.g. after a
        // 102 reply to the specialty request the flag is false, so the specialty list is fetched
        // again.
        SilentAuth.refereshAuth(UserProfileActivity.this,new SilentAuthCallBack() {
            @Override
            public void onSuccssfullSilentAuth() {
                if(mAPIstatus){
                    getUserInfo();
                }else if(!mAPIstatus){
                    callSpecialityAPI();
                }
            }

            @Override
            public void onUnSuccssfullSilentAuth() {
                // When the refresh fails the user is sent to the login page; the popup callback
                // adds no action of its own.
                SilentAuth.redirectToLoginPAge(UserProfileActivity.this,new PopupCallBack() {
                    @Override
                    public void onClickOkay(int value) {

                    }
                });
            }
        });
    }

    // to parse the user information
    private void UserInfoSuccessfull(JSONObject response) throws JSONException  {
        // Each optional field falls back to an empty string, so a field missing from this reply
        // replaces any earlier stored value with "".
        MedicalGameAPIs.mPreferencesSecure.put("userID",response.getJSONObject("body").has("userID")?response.getJSONObject("body").getString("userID"):"");
        MedicalGameAPIs.mPreferencesSecure.put("emailID",response.getJSONObject("body").has("emailID")?response.getJSONObject("body").getString("emailID"):"");
        MedicalGameAPIs.mPreferencesSecure.put("nameSuffix",response.getJSONObject("body").has("nameSuffix")?response.getJSONObject("body").getString("nameSuffix"):"");
        MedicalGameAPIs.mPreferencesSecure.put("name",response.getJSONObject("body").has("firstName")?response.getJSONObject("body").getString("firstName"):"");
        MedicalGameAPIs.mPreferencesSecure.put("specialty",response.getJSONObject("body").has("specialty")?response.getJSONObject("body").getString("specialty"):"");
        MedicalGameAPIs.mPreferencesSecure.put("institute",response.getJSONObject("body").has("institute")?response.getJSONObject("body").getString("institute"):"");
        MedicalGameAPIs.mPreferencesSecure.put("country",response.getJSONObject("body").has("country")?response.getJSONObject("body").getString("country"):"");
        // categoryID has no fallback: a body without it throws JSONException here, so zipCode,
        // city and imagePath are not stored and the screen is not redrawn.
        mCatogaryID = response.getJSONObject("body").getInt("categoryID");
        MedicalGameAPIs.mPreferencesSecure.put("zipCode",response.getJSONObject("body").has("zipCode")?response.getJSONObject("body").getString("zipCode"):"");
        MedicalGameAPIs.mPreferencesSecure.put("city",response.getJSONObject("body").has("city")?response.getJSONObject("body").getString("city"):"");
        MedicalGameAPIs.mPreferencesSecure.put("imagePath",response.getJSONObject("body").has("imagePath")?response.getJSONObject("body").getString("imagePath"):"");
        Log.d("ProfileDebug","");
        displayUserInfo();
    }

    private void back(){
        // The layout area and the image button both act as back; the help button opens
        // HelpActivity.
        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });


        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserProfileActivity.this,HelpActivity.class));
            }
        });
    }

    private void callEditProfile(){
        findViewById(R.id.button11).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The extras read the fields at click time, so they carry whatever the Gigya reply
                // has set by then.
                Intent intent =    new Intent(UserProfileActivity.this,EditProfileActivity.class);
                intent.putExtra("email",email);
                intent.putExtra("fname",fname);
                intent.putExtra("country",country);
                startActivity(intent);
            }
        });
    }

    private void callSettings(){
        findViewById(R.id.button9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(UserProfileActivity.this,SettingsActivity.class));
            }
        });
    }

    private void callSpecialityAPI(){
        System.out.println("Special called: ");
        try {
            // Set before posting, so the reply and any silent-auth retry take the specialty path.
            mAPIstatus = false;
            Map<String, String> params = new HashMap<String, String>();
            params.put("langCode", "EN");
            params.put("countryID", MedicalGameAPIs.mCountryID + "");
            params.put("target", "REG");
            System.out.println("Special called 2: "+params);
            MedicalGameAPIs.postVolleyStringRequest(this, UserProfileActivity.this, params, MedicalGameAPIs.mGetSpecialityAPI, "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void displayUserInfo(){
        // Both branches show the stored first name, so the suffix has no effect on the output.
        if(CommonFunction.getSharedData("nameSuffix").trim().length() > 1){
            mName.setText(CommonFunction.getSharedData("name"));
        }else {
            mName.setText(CommonFunction.getSharedData("name"));
        }
        // A stored rank of "12" shows as "RANK 12", and an empty one shows as "RANK --".
        mRank.setText(CommonFunction.getSharedData("rank").length() >0?"RANK "+CommonFunction.getSharedData("rank"):"RANK --");
        // These fields need more than one character: a stored "" or a single letter shows "--".
        mCountry.setText(CommonFunction.getSharedData("country").length() >1?CommonFunction.getSharedData("country"):"--");
        mInstitute.setText(CommonFunction.getSharedData("institute").length() >1?CommonFunction.getSharedData("institute"):"--");
        mEmail.setText(CommonFunction.getSharedData("emailID").length() >1?CommonFunction.getSharedData("emailID"):"--");

         updateUserImage();
    }

    private void getUserInfo() {
        try {
            // Set before queuing, so the reply and any silent-auth retry take the user-info path.
            mAPIstatus = true;
            // Posts an empty JSON body. The stored token goes in as the token argument, and
            // requestUserInfo adds it as a header only when it is longer than five characters.
            requestUserInfo(this, UserProfileActivity.this,new JSONObject(), MedicalGameAPIs.mGetUserInfoAPI, CommonFunction.getSharedData("token"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initWedigets(){

        // findViewById needs the inflated layout, so this runs after setContentView; labels use
        // the light font and values use the bold one.
        mInstituteLabel= (TextView) findViewById(R.id.textView108);
        mEmailLabel= (TextView) findViewById(R.id.textView110);
        mCountryLabel=(TextView) findViewById(R.id.textView117);

        mInstituteLabel.setTypeface(FontsUtility.getCalibriLight(this));
        mEmailLabel.setTypeface(FontsUtility.getCalibriLight(this));
        mCountryLabel.setTypeface(FontsUtility.getCalibriLight(this));


        mName = (TextView) findViewById(R.id.textView104);
        mRank = (TextView) findViewById(R.id.textView107);
        mSpecialty = (TextView) findViewById(R.id.textView105);
        mCountry = (TextView) findViewById(R.id.textView118);
        mInstitute = (TextView) findViewById(R.id.textView109);
        mEmail = (TextView) findViewById(R.id.textView111);

        mInstitute.setTypeface(FontsUtility.getCalibriBold(this));
        mEmail.setTypeface(FontsUtility.getCalibriBold(this));
        mCountry.setTypeface(FontsUtility.getCalibriBold(this));

        mName.setTypeface(FontsUtility.getCalibriLight(this));

        mSpecialty.setTypeface(FontsUtility.getCalibriBold(this));

        Button eidt = (Button)findViewById(R.id.button11);
        Button setting = (Button)findViewById(R.id.button9);

        // Label and button texts are looked up by key in MedicalGameAPIs.loginlang.
        mInstituteLabel.setText(MedicalGameAPIs.loginlang.get("EDIT_PROFILE_INSTITUTE_LBL"));
        mEmailLabel.setText(MedicalGameAPIs.loginlang.get("USER_PROFILE_EMAIL_LBL"));
        mCountryLabel.setText(MedicalGameAPIs.loginlang.get("USER_PROFILE_COUNTRY_LBL"));
        eidt.setText(MedicalGameAPIs.loginlang.get("USER_PROFILE_EDIT_TITLE_BTN"));
        setting.setText(MedicalGameAPIs.loginlang.get("SETTINGS_TITLE_TXT"));
    }


    /**
     * Both the user-info and specialty responses arrive here. mAPIstatus, set just before each
     * request is queued, tells them apart, so it must be set before posting. A user-info reply
     * (its body an object, not the specialty list's array) that comes after the specialty request
     * has set mAPIstatus to false, as the second of the two first-visit requests does, is still
     * read as user info.
     */
    @Override
    public void onVolleySuccess(JSONObject response, Boolean status) throws JSONException {
         // A false status is ignored here; it means the reply failed isValidJSON, or an earlier
         // call of this method threw.
         if(status){
             if(mAPIstatus || response.optJSONObject("body") != null){
                 parseUserInfo(response);
                 // This runs whatever status parseUserInfo found. A 101 or 102 reply therefore
                 // still leads to setCategoryName with the previous mCatogaryID, or to a specialty
                 // request.
                 if(MedicalGameAPIs.mPreferencesSecure.containsKey("category")){
                     setCategoryName();
                 }else {
                     callSpecialityAPI();
                 }
             }else {
                 // Replies that are not user info are handled as the specialty list.
                 parseCategoryInfo(response);
             }
         }
    }

    @Override
    public void onVolleyStringSuccess(String response, Boolean status) throws JSONException {
        if(status){
            // A reply that is not JSON throws JSONException to the caller.
            JSONObject jsonObject = new JSONObject(response);
            System.out.println("Special called 666: "+jsonObject);
            if (jsonObject.has("status")) {
                // Status 100 carries the specialty list, 101 shows the server's message, and 102
                // starts re-authentication; any other status, or none, does nothing.
                if (jsonObject.getString("status").contentEquals("100")) {
                    parseCategoryInfo(jsonObject);
                }else if (jsonObject.getString("status").contentEquals("101")) {
                    CommonFunction.showPopUpDialog(this, jsonObject.getString("message"), "", null, 1);
                }else if (jsonObject.getString("status").contentEquals("102")) {
                    CallSilentAuthChecking();
                }
            }
        }
    }

    /**
     * Nothing is handled here; requestUserInfo's error listener calls this and then shows its own
     * popup.
     */
    @Override
    public void onVolleyFalied(String error) {

    }

    /*
  Common method for all the APIs
   */

    public static void requestUserInfo(final Activity mActivtiy, final volleyNetworkCallback localVolleyNetworkCallback,
                                          JSONObject jsonRequest, String APIname, final String mLocalToken
    ) throws JSONException {

        // Posts jsonRequest to the APIname URL and hands the reply to the callback. mActivtiy is
        // used only for error popups, and mLocalToken decides the headers.
        System.out.println("Special called 33: ");
        CommonFunction.printLog("Parames : " + jsonRequest.toString());
        CommonFunction.printLog(" url : " + APIname);

        String url = APIname;
        JsonObjectRequest jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonRequest,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        CommonFunction.printLog("Server Response : " + response.toString());
                        try {
                            // The status passed on is true only when CommonFunction.isValidJSON
                            // accepts the reply text.
                            if (CommonFunction.isValidJSON(response.toString())) {
                                System.out.println("Special called 44: ");
                                localVolleyNetworkCallback.onVolleySuccess(response, true);
                            } else {
                                System.out.println("Special called 55: ");
                                localVolleyNetworkCallback.onVolleySuccess(response, false);
                            }
                        } catch (JSONException ex) {
                            System.out.println("Special called 66: ");

                            // If the callback throws while handling a reply, it is called again
                            // with status false, which onVolleySuccess ignores; an exception from
                            // that second call is dropped.
                            try {
                                System.out.println("Special called 77: ");
                                localVolleyNetworkCallback.onVolleySuccess(response, false);
                            } catch (JSONException e) {
                                // ignored
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                System.out.println("Special called 88: ");

                // The callback is notified first, and then a popup chosen by error type is shown.
                localVolleyNetworkCallback.onVolleyFalied(error.getMessage());

                // In Volley, NoConnectionError is a subclass of NetworkError, so it must be tested
                // before NetworkError to get the timeout message; ParseError shows no popup.
                if (error instanceof TimeoutError || error instanceof NoConnectionError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.timeOutError), "", null, 2);
                } else if (error instanceof AuthFailureError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.authFailureError), "", null, 2);
                } else if (error instanceof ServerError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.serverError), "", null, 2);
                } else if (error instanceof NetworkError) {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.networkError), "", null, 2);
                } else if (error instanceof ParseError) {

                } else {
                    CommonFunction.showPopUpDialog(mActivtiy, mActivtiy.getResources().getString(R.string.api_response_error), "", null, 2);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                System.out.println("Special called: 99");
                Map<String, String> headerParams = new HashMap<String, String>();

                // The literal "true" selects the URL-encoded content type; any other token gets
                // mContentTypeValue.
                if (mLocalToken.contentEquals("true")) {
                    headerParams.put(MedicalGameAPIs.mContentTypeKey, MedicalGameAPIs.mContentTypeURLencodedValue);
                } else {
                    headerParams.put(MedicalGameAPIs.mContentTypeKey, MedicalGameAPIs.mContentTypeValue);
                }
                // The X-Authorization header is added on every call.
                headerParams.put(MedicalGameAPIs.mXAuthorizationKey, MedicalGameAPIs.mXAuthorizationValue);
                // Only tokens longer than five characters after trimming are sent, so "true" (4
                // characters) or "" adds no token header.
                if (mLocalToken != null && mLocalToken.trim().length() > 5) {
                    headerParams.put(MedicalGameAPIs.mTokenKey, mLocalToken);
                    CommonFunction.printLog("Header Token : set");
                }
                return headerParams;
            }

        };

        // Caching is off, so each visit gets fresh data. Retries use CommonFunction.mScoketTimeOut
        // as the timeout, with Volley's default retry count and backoff.
        jsonObjRequest.setShouldCache(false);
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(CommonFunction.mScoketTimeOut, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

        // Volley adding request
        MasterMindAppController.getInstance().addToRequestQueue(jsonObjRequest, url);

    }

    private void parseCategoryInfo(JSONObject response) throws JSONException  {
        System.out.println("Special called: 555 "+ response);
        // A reply without a status is ignored; status 102 starts re-authentication.
        if (response.has("status")) {
            if (response.getString("status").contentEquals("102")) {
                CallSilentAuthChecking();
            }else if (response.getString("status").contentEquals("100")) {
                if(response.has("body")){
                    // The whole reply is cached as a string under "category", so later user-info
                    // replies skip the specialty request and read this copy.
                    MedicalGameAPIs.mPreferencesSecure.put("category",response.toString());
                    setCategoryName();
                }
            }
        }
    }

    private void parseUserInfo(JSONObject response) throws JSONException  {
        // getString throws when "status" is missing, and any status other than 100, 101 or 102
        // leaves the stored data unchanged.
        if (response.getString("status").contentEquals("100")) {
            System.out.println("Special called: 111 "+ response);
            UserInfoSuccessfull(response);
        }  else if (response.getString("status").contentEquals("101")){
            System.out.println("Special called: 222"+response);
            CommonFunction.showPopUpDialog(this, response.getString("message"), "", null, 2);
        }  else if (response.getString("status").contentEquals("102")){
            System.out.println("Special called: 333"+response);
            CallSilentAuthChecking();
        }
    }

    private void setCategoryName() throws JSONException{
        // Requires "category" to hold a JSON string with a body array, as parseCategoryInfo stores
        // it; otherwise this throws JSONException.
        JSONObject jsonObject = new JSONObject(MedicalGameAPIs.mPreferencesSecure.getString("category"));
        System.out.println("Special called: 444");
        for(int i=0;i<jsonObject.getJSONArray("body").length();i++){
            System.out.println("Special called: 555 "+jsonObject);
            // The first entry whose categoryID equals mCatogaryID wins. With no match, e.g.
            // mCatogaryID still 0, the specialty text is left unchanged.
            if(jsonObject.getJSONArray("body").getJSONObject(i).getInt("categoryID") == mCatogaryID){
                String engName = jsonObject.getJSONArray("body").getJSONObject(i).getString("categoryName");
                String localName = jsonObject.getJSONArray("body").getJSONObject(i).getString("localizationName");
                // The English name is stored under "specialty", replacing the value from the
                // user-info reply. The localized name is shown, or "--" if it has one character or
                // less.
                MedicalGameAPIs.mPreferencesSecure.put("specialty",engName);
                mSpecialty.setText(localName.length()>1?localName:"--");
                break;
            }
        }
    }

    private void updateUserImage(){
        Log.d("ProfileDebug","Image Path : "+CommonFunction.getSharedData("imagePath").replace(" ","%20"));
        mUserImage = (CircleImageView) findViewById(R.id.profile_image);
        if(CommonFunction.getSharedData("imagePath").length() > 5){
            Picasso.with(this)
                    .load(CommonFunction.getSharedData("imagePath").replace(" ","%20"))
                    .memoryPolicy(MemoryPolicy.NO_CACHE)
                    .networkPolicy(NetworkPolicy.NO_CACHE)
                    .placeholder(R.drawable.nutral_icon)
                    .error(R.drawable.nutral_icon)
                    .into(mUserImage);
        }else {
            mUserImage.setImageResource(R.drawable.nutral_icon);
        }
    }

    public void getAccountInfo(){;
         // The UID is read from the private "Gigya" preferences ("" if absent) and also kept in
         // MedicalGameAPIs.mUID.
         MedicalGameAPIs.mUID =  getSharedPreferences("Gigya",Context.MODE_PRIVATE).getString("UID","");
        CommonFunction.printLog("account info ");
        GSObject params = new GSObject();

        params.put("UID", MedicalGameAPIs.mUID);

        // extra profile fields to return with the account
        params.put("extraProfileFields", "phones,education,regSource");

        GSResponseListener listener = new GSResponseListener() {

            @Override
            public void onGSResponse(String method, GSResponse response, Object obj) {
                try {
                    CommonFunction.printLog("account info 22222 ");
                    CommonFunction.printLog("linking: account response: " + response.toString());
                    // Any exception in this block stops the remaining steps and is caught at the
                    // end. For example, a missing phones object leaves email and name shown but
                    // mobile and dob unstored.
                    JSONObject profile = new JSONObject(response.getString("profile", ""));

                      // email and firstName are required, while a null lastName becomes "".
                      email =   profile.getString("email");
                      fname = profile.getString("firstName");
                  String lname  =  profile.isNull("lastName")?"":profile.getString("lastName");

                    mEmail.setText(""+email);
                    mName.setText(""+fname);


                   String bday = profile.getString("birthDay");
                   int bmonth = profile.getInt("birthMonth");
                   String byear = profile.getString("birthYear");
                   String phone = profile.getJSONObject("phones").getString("number");

                    // The birth date parts are also kept in static MedicalGameAPIs fields.
                    MedicalGameAPIs.mDay = bday;
                    MedicalGameAPIs.mMonth = bmonth+"";
                    MedicalGameAPIs.mYear = byear;

                    CommonFunction.printLog("account info bday " +bday +" bmonth: "+bmonth+" byear: "+byear+" phone: "+phone);

                    MedicalGameAPIs.mPreferencesSecure.put("mobile",phone);
                    MedicalGameAPIs.mPreferencesSecure.put("lastname",lname);
                    // With birthDay "5", birthMonth 3 and birthYear "1990", this stores "5-" +
                    // monthNameList[2] + "-1990". A month of 0 would index -1 and throw into the
                    // catch.
                    MedicalGameAPIs.mPreferencesSecure.put("dob",bday+"-"+CommonFunction.monthNameList[bmonth-1]+"-"+byear);
                    CommonFunction.printLog("herere mobile: "+CommonFunction.monthNameList[bmonth-1]);

                    JSONObject data = new JSONObject(response.getString("data",""));


                    // The country is set only when data.doctor.countryName is present and not
                    // null; otherwise mCountry keeps the text from displayUserInfo.
                    if(!data.isNull("doctor")) {
                        JSONObject  doctor = data.getJSONObject("doctor");

                        if(!doctor.isNull("countryName")) {
                            country = doctor.getString("countryName");
                            mCountry.setText(""+country);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        CommonFunction.printLog("account info params:  "+params);
        // The reply arrives in onGSResponse above, not as this method's result.
        GSAPI.getInstance().sendRequest("accounts.getAccountInfo", params, listener, null);
    }

    public void initGigya(){
        // Setup a socialize event listener to be notified by socialize events
        GSAPI.getInstance().setSocializeEventListener(new GSSocializeEventListener() {
            @Override
            public void onConnectionAdded(String provider, GSObject user, Object context) {
                Log.d(TAG, provider + " connection was added");
            }

            @Override
            public void onConnectionRemoved(String provider, Object context) {
                Log.d(TAG, provider + " connection was removed");
            }

            @Override
            public void onLogin(String provider, GSObject user, Object context) {
                Log.d(TAG, "Gigya logged in with " + provider);
                try {
                    Log.d(TAG, user.toString());
                    Log.d(TAG, user.getString("firstName"));

                    // nickname is null when absent; a missing firstName throws
                    // GSKeyNotFoundException, which the catch below prints.
                    String nickname = user.containsKey("nickname") ? user.getString("nickname") : null;

                    Log.d(TAG, nickname);

                } catch (GSKeyNotFoundException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLogout(Object context) {
                Log.d(TAG, "Gigya logged out");
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen. Cached values show at once, and the Gigya and
        // user-info replies overwrite them later; on the first visit these calls repeat
        // LongOperation's requests.
        getAccountInfo();
        displayUserInfo();
        getUserInfo();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.userprofile_activity);
        // Must come before anything that reads MedicalGameAPIs.mPreferencesSecure; the static
        // store is replaced each time the screen is created.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        callEditProfile();
        callSettings();
        back();
        // The views are bound here, before LongOperation and onResume use them.
        initWedigets();
        new LongOperation().execute("");

    }

    /**
     * Wraps dispatching the two profile requests in a loading dialog shown in onPreExecute.
     */
    private class LongOperation extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // Both calls only dispatch requests whose replies arrive in listeners, so this returns
            // at once and the dialog is dismissed without waiting for the data.
            getAccountInfo();
            getUserInfo();

            return "Executed";
        }

        @Override
        protected void onPostExecute(String result) {
            CommonFunction.dismissLaodingDialog();

            // Replaces callEditProfile's listener with one that builds the same intent from the
            // fields at click time.
            findViewById(R.id.button11).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent =    new Intent(UserProfileActivity.this,EditProfileActivity.class);
                    intent.putExtra("email",email);
                    intent.putExtra("fname",fname);
                    intent.putExtra("country",country);
                    startActivity(intent);
                }
            });

            // Redraws from cached values; replies that arrive later update the views themselves.
            displayUserInfo();
        }

        @Override
        protected void onPreExecute() {
            // Show loading message
            CommonFunction.showLoadingDialog(UserProfileActivity.this, "Please wait...");
        }

        @Override
        protected void onProgressUpdate(Void... values) {
        }

    }


}
