/*
 * Runs the entry screen where the user picks a country before signing in or signing up, and chains
 * three server requests to prepare it. onCreate binds the views and starts getLangList, whose own
 * callback fills MedicalGameAPIs.langvalues from the "EN" entry and only then calls
 * getCountryList. The country reply comes back through this activity's onVolleySuccess, which
 * fills the spinner and requests the Gigya config. The config reply is handled in
 * onVolleyStringSuccess, which initializes GSAPI and opens the dashboard when the stored
 * auto-login flag matches. listLang, langCode and mCountries stay parallel, with spinner position
 * i > 0 mapping to mCountries entry i - 1.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.gigya.socialize.android.GSAPI;
import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.utility.CommonFunction;
import com.velvino.medicalgmae.utility.FontsUtility;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LogOutActivity extends Activity implements volleyNetworkCallback {

    private TextView mTextOne;
    private TextView mTextTwo;
    private TextView mTextThree;
    private TextView mTextFour;
    private Button contactus;
    private Button mSignIn;
    private Button mSignUp;

    private TextView mMedicalGameLabel;
    /**
     * Assigned in setUpFont, which must run before onCreate attaches the selection listener to it.
     */
    Spinner dropspinner;
    /**
     * Spinner display strings; index 0 is always the empty-country placeholder, so real countries
     * start at index 1.
     */
    List<String> listLang = new ArrayList<String>();
    /**
     * Kept parallel to listLang, with "" at index 0 for the placeholder, so one spinner position
     * indexes both lists.
     */
    List<String> langCode = new ArrayList<String>();
    /**
     * Country array from the server body; it has no placeholder, so it is indexed one behind the
     * spinner.
     */
    private JSONArray mCountries;

    /**
     * Acts only when the secure preferences hold the auto-login key with exactly spAutoLoginValue;
     * otherwise the user stays on this screen. It copies the stored UID (or "" when absent) into
     * MedicalGameAPIs.mUID before leaving, and it runs only after GSAPI has been initialized in
     * onVolleyStringSuccess.
     */
    private void callLoginScreen(){
        //    check autologin exists or not
       if(MedicalGameAPIs.mPreferencesSecure.containsKey(MedicalGameAPIs.spAutoLoginKey) && MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.spAutoLoginKey).contentEquals(MedicalGameAPIs.spAutoLoginValue)){
            //    get user id
           SharedPreferences Preferences = getSharedPreferences("Gigya",
                   MODE_PRIVATE);
           MedicalGameAPIs.mUID = Preferences.getString("UID", "");
            Intent mIntent = new Intent(LogOutActivity.this,DashbordActivity.class);
            // NEW_TASK with CLEAR_TASK empties the back stack, so Back from the dashboard cannot
            // return to this screen.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(mIntent);
            finish();
        }
    }

    /**
     * Sends an empty JSON body; because this activity is passed as the callback, the reply lands
     * in onVolleySuccess and from there in parseServerData.
     */
    private void getCountryList(){
        try {
            JSONObject json = new JSONObject();
            CommonFunction.printLog("paramas lang: "+json);
            MedicalGameAPIs.postVolleyRequest(LogOutActivity.this,LogOutActivity.this,json,MedicalGameAPIs.mGetCountryAPI,"true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts countryID as a form parameter through the string request, whose reply is handled by
     * onVolleyStringSuccess. mCountryID must be set beforehand: toString on null throws
     * NullPointerException, which the JSONException catch does not handle.
     */
    private void getGigyaConfig(){
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("countryID",MedicalGameAPIs.mCountryID.toString());
            CommonFunction.printLog("paramas gigya: "+params);
            MedicalGameAPIs.postVolleyStringRequest(LogOutActivity.this,LogOutActivity.this,params,MedicalGameAPIs.mGetGigyaConfig,"true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses its own anonymous callback so the language reply never reaches the activity's
     * onVolleySuccess, which parses every reply it gets as country data.
     */
    private void getLangList() {
        try {
            JSONObject json = new JSONObject();
            MedicalGameAPIs.postVolleyRequest(LogOutActivity.this,new volleyNetworkCallback() {
                                                  @Override
                                                  public void onVolleySuccess(JSONObject result, Boolean status) throws JSONException {
                                                      // A false status is dropped without any message to
                                                      // the user.
                                                      if(status){
                                                          CommonFunction.printLog("From  language list : " + result.toString());
                                                          if (result.has("status")) {
                                                              parseServerDataLang(result);
                                                          } else {
                                                              CommonFunction.showPopUpDialog(LogOutActivity.this, "Error in server response. Please try again later.", "", null, 2);

                                                          }
                                                      }
                                                  }

                                                  // String replies and failures are ignored for this
                                                  // request, so a failed language fetch leaves the
                                                  // screen with only its initial labels.
                                                  @Override
                                                  public void onVolleyStringSuccess(String result, Boolean status) throws JSONException, UnsupportedEncodingException {

                                                  }

                                                  @Override
                                                  public void onVolleyFalied(String failMessage) {

                                                  }
                                              },json,MedicalGameAPIs.mGetLanguageData,"true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /**
     * On status "100", appends the placeholder and then one entry per country to both lists and
     * binds the spinner. For example, a body of two countries A and B gives listLang [placeholder,
     * A, B] and langCode ["", codeA, codeB], and spinner position 2 maps to mCountries index 1.
     * Status "101" shows the server message; any other status does nothing. The lists are appended
     * to, not cleared, so a second reply would add another placeholder and another set of
     * countries.
     */
    private void parseServerData(JSONObject result) throws JSONException {
        if (result.getString("status").contentEquals("100")) {
            try {
                JSONArray countries =result.getJSONArray("body");
                mCountries = countries;
                CommonFunction.printLog("From paraserr : " + countries.toString());
                // String concatenation turns a missing label into the text "null"; the label map
                // is filled by parseServerDataLang before this request is sent.
                listLang.add(""+MedicalGameAPIs.langvalues.get("EDIT_PROFILE_EMPTY_COUNTRY_TFIELD"));
                langCode.add("");
                for (int i = 0; i< countries.length(); i++){
                        listLang.add(countries.getJSONObject(i).getString("countryName"));
                    langCode.add(countries.getJSONObject(i).getString("langCode"));

                }
                // spinneritm styles the closed spinner and spinner_item styles the drop-down rows.
                ArrayAdapter countryAdapter = new ArrayAdapter<>(this,R.layout.spinneritm,listLang);
                countryAdapter.setDropDownViewResource(R.layout.spinner_item);
                dropspinner.setAdapter(countryAdapter);
                // The config is requested as soon as the list loads, before the user has picked
                // anything.
                getGigyaConfig();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result.getString("status").contentEquals("101")) {
            CommonFunction.showPopUpDialog(LogOutActivity.this, result.getString("message"), "", null, 1);
        }
    }

    /*
    get lang list
     */
    private void parseServerDataLang(JSONObject result) throws JSONException {
        // On status "100", stores the whole body array and copies the key/value labels of each
        // entry whose "lang" is "EN" into langvalues, overwriting existing keys. If several "EN"
        // entries exist, the later one wins for shared keys. The terms and privacy links are then
        // read from those labels, and getCountryList runs last, so the country placeholder label
        // is available when parseServerData uses it.
        if (result.getString("status").contentEquals("100")) {
            try {
                MedicalGameAPIs.languageList =result.getJSONArray("body");
                CommonFunction.printLog("From paraserr : " + MedicalGameAPIs.languageList.toString());
                for (int i = 0; i< MedicalGameAPIs.languageList.length(); i++){
                    if(MedicalGameAPIs.languageList.getJSONObject(i).getString("lang").equals("EN")){

                        JSONArray labelArry = MedicalGameAPIs.languageList.getJSONObject(i).getJSONArray("labelsList");
                        for(int j = 0;j<labelArry.length();j++){
                            String key = labelArry.getJSONObject(j).getString("key");
                            String value = labelArry.getJSONObject(j).getString("value");
                            MedicalGameAPIs.langvalues.put(key,value);
                        }
                    }
                }
                MedicalGameAPIs.TERMS_OF_USE_FILE_LINK_ANDROID = MedicalGameAPIs.langvalues.get("TERMS_OF_USE_FILE_LINK_ANDROID");
                MedicalGameAPIs.PRIVACY_POLICY_FILE_LINK_ANDROID = MedicalGameAPIs.langvalues.get("PRIVACY_POLICY_FILE_LINK_ANDROID");
                getCountryList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (result.getString("status").contentEquals("101")) {
            CommonFunction.showPopUpDialog(LogOutActivity.this, result.getString("message"), "", null, 1);
        }
    }

    /**
     * Binds every view and applies labels from langvalues as it stands at that moment. This
     * happens before getLangList has answered, so first-launch labels may be empty until a spinner
     * selection rewrites them. It also sets typefaces and the contact button's listener.
     */
    private void setUpFont()
    {
        mMedicalGameLabel = (TextView) findViewById(R.id.textView5);
        mTextOne = (TextView) findViewById(R.id.textView3);
        mTextTwo = (TextView) findViewById(R.id.textView);
        mTextThree = (TextView) findViewById(R.id.textView2);
        mTextFour = (TextView) findViewById(R.id.textView4);
        contactus = (Button) findViewById(R.id.button1);
        mSignIn = (Button) findViewById(R.id.button);
        mSignUp = (Button) findViewById(R.id.SignUpButton);
        //labels
        mTextOne.setText(MedicalGameAPIs.langvalues.get("ROOT_TITLE_BOLD_LBL"));
        mTextTwo.setText(MedicalGameAPIs.langvalues.get("ROOT_SUBTITLE_LBL1"));
        mTextThree.setText(MedicalGameAPIs.langvalues.get("ROOT_SUBTITLE_LBL2"));
        mTextFour.setText(MedicalGameAPIs.langvalues.get("ROOT_OR_TEXT_LBL"));
        mSignIn.setText(MedicalGameAPIs.langvalues.get("ROOT_LOGIN_TITLE_BTN"));
        mSignUp.setText(MedicalGameAPIs.langvalues.get("ROOT_SIGNUP_TITLE_BTN"));
        contactus.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE"));
        dropspinner = (Spinner)findViewById(R.id.spinnerbtnd2);
        mTextOne.setTypeface(FontsUtility.getCalibriBold(this));
        mTextTwo.setTypeface(FontsUtility.getCalibriLight(this));
        mTextThree.setTypeface(FontsUtility.getCalibriLight(this));
        mTextFour.setTypeface(FontsUtility.getCalibriBold(this));
        mSignIn.setTypeface(FontsUtility.getCalibriBold(this));
        mSignUp.setTypeface(FontsUtility.getCalibriBold(this));
        mMedicalGameLabel.setTypeface(FontsUtility.getCalibriRegular(this));
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_contact = new Intent(LogOutActivity.this,ContactUsActivity.class);
                startActivity(intent_contact);
            }
        });
    }


    /**
     * Looks the two buttons up by id again; they are the same views held in mSignUp and mSignIn.
     * Sign-up opens AccessCodeActivity and login opens LoginActivtiy.
     */
    private void signUpSelected()
    {
        findViewById(R.id.SignUpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LogOutActivity.this, AccessCodeActivity.class));
            }
        });

        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(LogOutActivity.this, LoginActivtiy.class));
            }
        });
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the layout must be set before setUpFont finds views, and setUpFont must
        // assign dropspinner before the listener below is attached.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.logoutactivity);
        // Replaces the shared static instance that callLoginScreen and LoginActivtiy read.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(LogOutActivity.this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        setUpFont();
        // Asynchronous; the language, country and config replies arrive later, in that order.
        getLangList();

        signUpSelected();
        findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent_help = new Intent(LogOutActivity.this,HelpActivity.class);
                startActivity(intent_help);
            }
        });
        // Fires when the adapter is set and again on each pick. Position 0 hides the action
        // buttons. Any other position passes mCountries entry i - 1 to selectCountry and refetches
        // the Gigya config. For example, i = 3 uses mCountries index 2.
        dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Relies on listLang and langCode having equal length.
                CommonFunction.printLog("lang name: "+listLang.get(i)+" lang code: "+langCode.get(i));
                try {
                    if(i == 0){
                        mTextFour.setVisibility(View.GONE);
                        contactus.setVisibility(View.GONE);
                        mSignIn.setVisibility(View.GONE);
                        mSignUp.setVisibility(View.GONE);
                    }else{
                        mTextFour.setVisibility(View.VISIBLE);
                        contactus.setVisibility(View.VISIBLE);
                        mSignIn.setVisibility(View.VISIBLE);
                        mSignUp.setVisibility(View.VISIBLE);
                        // What the root screen's pick sets: the language's labels, the country and
                        // its Gigya config.
                        MedicalGameAPIs.selectCountry(mCountries.getJSONObject(i - 1));
                        getGigyaConfig();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Re-read after selectCountry so that any change it made to langvalues reaches the
                // links and visible texts. Position 0 also passes through here.
                MedicalGameAPIs.TERMS_OF_USE_FILE_LINK_ANDROID = MedicalGameAPIs.langvalues.get("TERMS_OF_USE_FILE_LINK_ANDROID");
                MedicalGameAPIs.PRIVACY_POLICY_FILE_LINK_ANDROID = MedicalGameAPIs.langvalues.get("PRIVACY_POLICY_FILE_LINK_ANDROID");

                mTextOne.setText(MedicalGameAPIs.langvalues.get("ROOT_TITLE_BOLD_LBL"));
                mTextTwo.setText(MedicalGameAPIs.langvalues.get("ROOT_SUBTITLE_LBL1"));
                mTextThree.setText(MedicalGameAPIs.langvalues.get("ROOT_SUBTITLE_LBL2"));
                mTextFour.setText(MedicalGameAPIs.langvalues.get("ROOT_OR_TEXT_LBL"));
                mSignIn.setText(MedicalGameAPIs.langvalues.get("ROOT_LOGIN_TITLE_BTN"));
                mSignUp.setText(MedicalGameAPIs.langvalues.get("ROOT_SIGNUP_TITLE_BTN"));
                contactus.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE"));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Receives the country-list reply because getCountryList passes this activity as the callback.
     * A false status is ignored.
     */
    @Override
    public void onVolleySuccess(JSONObject result, Boolean status) throws JSONException {
        if(status){
            CommonFunction.printLog("From Activity : " + result.toString());

            if (result.has("status")) {
                parseServerData(result);

            } else {
                CommonFunction.showPopUpDialog(LogOutActivity.this, "Error in server response. Please try again later.", "", null, 2);

            }
        }
    }

    /**
     * Handles the Gigya config reply. On "100", it stores dataCentre and apiKey from the body in
     * statics, initializes GSAPI with the application context, and then checks auto-login. Because
     * each spinner pick refetches the config, GSAPI is re-initialized and auto-login is rechecked
     * on every pick.
     */
    @Override
    public void onVolleyStringSuccess(String result, Boolean status) throws JSONException {
        if(status){
            // Non-JSON text throws JSONException here, and it propagates to the caller because
            // this method declares it.
            JSONObject responseObject = new JSONObject(result);
            if(responseObject.has("status")){
                if(responseObject.getString("status").contentEquals("100")){
                    //get gigya config
                    JSONObject gigyaConfig = responseObject.getJSONObject("body");
                    CommonFunction.printLog("json response: here: "+gigyaConfig);

                    MedicalGameAPIs.mGigyaDataCentre = gigyaConfig.getString("dataCentre");
                    MedicalGameAPIs.mGigyaApikey = gigyaConfig.getString("apiKey");
                    CommonFunction.printLog("datacenter response: here: "+MedicalGameAPIs.mGigyaDataCentre);
                    CommonFunction.printLog("api response: here: "+MedicalGameAPIs.mGigyaApikey);
                    GSAPI.getInstance().initialize(getApplicationContext(), MedicalGameAPIs.mGigyaApikey, MedicalGameAPIs.mGigyaDataCentre);
                    callLoginScreen();
                }else if(responseObject.getString("status").contentEquals("101")){
                    CommonFunction.showPopUpDialog(LogOutActivity.this,responseObject.getString("message"), "", null, 1);
                }
            }else{
                CommonFunction.showPopUpDialog(LogOutActivity.this,"Error in server response. Please try again later.", "", null, 1);
            }
        }


    }

    /**
     * Shared by the country and config requests, so a failure of either is only logged and the
     * screen stays as it is.
     */
    @Override
    public void onVolleyFalied(String failMessage) {
        CommonFunction.printLog("fail gigya: "+failMessage);
    }
}
