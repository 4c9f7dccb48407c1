/*
 * Shows the entry screen where the user picks a country and then chooses to log in or sign up. On
 * creation it opens the secure preferences, requests the Gigya configuration for the current
 * country, binds the views and fetches the language labels. When the labels arrive it fetches the
 * country list, fills the spinner and, if auto-login is stored, jumps to the dashboard. Selecting
 * a country copies that country's settings and language labels into static fields of
 * MedicalGameAPIs, relabels the screen and requests the Gigya configuration again for that
 * country. The activity is itself the callback for the country list and the Gigya configuration,
 * while the label request uses its own anonymous callback.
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
import com.velvino.medicalgmae.object.CountryInfo;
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

/**
 * Implements volleyNetworkCallback so it can be passed as the callback for two requests: JSON
 * responses (the country list) reach onVolleySuccess and string responses (the Gigya
 * configuration) reach onVolleyStringSuccess.
 */
public class LoginOptionActivity extends Activity implements volleyNetworkCallback
{

    private TextView mMedicalGameLabel;
    private TextView mTextOne;
    private TextView mTextTwo;
    private TextView mTextThree;
    private TextView mTextFour;
    private Button mSignIn;
    private Button mSignUp;
    private Button contactus;
    Spinner dropspinner;
    /**
     * Country display names in server order. Position i here matches position i in langCode and
     * countrylist, and onItemSelected relies on this when it indexes all three by the spinner
     * position.
     */
    List<String> listLang = new ArrayList<>();
    /**
     * Language code of each country entry, used to preselect the spinner and to choose which label
     * set to merge.
     */
    List<String> langCode = new ArrayList<>();
    /**
     * Full settings of each country, read by spinner position when the user selects it.
     */
    ArrayList<CountryInfo> countrylist = new ArrayList<>();

    // Goes straight to the dashboard when auto-login has been stored.
    private void callLoginScreen(){
        // mPreferencesSecure is created in onCreate, so this check cannot run before onCreate has
        // run.
        if(MedicalGameAPIs.mPreferencesSecure.containsKey(MedicalGameAPIs.spAutoLoginKey)){
            // Only an exact match with spAutoLoginValue counts; any other stored value leaves the
            // user on this screen.
            if(MedicalGameAPIs.mPreferencesSecure.getString(MedicalGameAPIs.spAutoLoginKey).contentEquals(MedicalGameAPIs.spAutoLoginValue))
            {
                SharedPreferences loginConfig = getSharedPreferences("Gigya", MODE_PRIVATE);
                // The UID is read from the plain "Gigya" preferences, not from the secure store,
                // and is "" when no UID was saved.
                MedicalGameAPIs.mUID = loginConfig.getString("UID","");
                Intent dashIntent = new Intent(LoginOptionActivity.this,DashbordActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so Back from the
                // dashboard cannot return to this screen.
                dashIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(dashIntent);
                finish();
            }
        }
    }

    /**
     * Posts an access code and the current country ID. On status 100 it stores the returned OID
     * and access code in MedicalGameAPIs before opening SignUpNameActivity; any other status shows
     * the server's message.
     */
    private void getAccessCode(){
        try {
            System.out.println("access code : "+MedicalGameAPIs.mCountryID);
            Map<String, String> params = new HashMap<>();
            params.put("accessCode", "ACCESS_CODE_PLACEHOLDER");
            params.put("countryID",MedicalGameAPIs.mCountryID+"");
            // The response goes to this anonymous callback and not to the activity's own
            // onVolleyStringSuccess, so it never triggers the Gigya initialisation there.
            MedicalGameAPIs.postVolleyStringRequest(this, new volleyNetworkCallback() {
                @Override
                public void onVolleySuccess(JSONObject jsonObject, Boolean isSuccess) throws JSONException {

                }

                @Override
                public void onVolleyStringSuccess(String result, Boolean isSuccess) throws JSONException, UnsupportedEncodingException {
                    JSONObject jsonResponse = new JSONObject(result);
                    // A response without a status key is dropped with no message.
                    if(jsonResponse.has("status")) {
                        // Status is read as an int here, while the other handlers compare it as
                        // the string "100".
                        if(jsonResponse.getInt("status")==100){
                            MedicalGameAPIs.mOID = jsonResponse.getJSONObject("body").getString("OID");
                            MedicalGameAPIs.mAccessCode = jsonResponse.getJSONObject("body").getString("accessCode");
                            Intent signUpIntent = new Intent(LoginOptionActivity.this, SignUpNameActivity.class);
                            startActivity(signUpIntent);
                        } else {
                            CommonFunction.showPopUpDialog(LoginOptionActivity.this, jsonResponse.getString("message"), "", null, 1);
                        }
                    }
                }

                @Override
                public void onVolleyFalied(String error) {

                }
                },params,MedicalGameAPIs.mAccessCodeAPI,CommonFunction.getSharedData("token"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the Gigya settings for MedicalGameAPIs.mCountryID. Because the activity is the
     * callback, the reply lands in onVolleyStringSuccess, which initialises GSAPI. This runs on
     * create and again after every country selection.
     */
    private void getGigyaConfig() {
        try {

            Map<String, String> params = new HashMap<>();

            params.put("countryID", MedicalGameAPIs.mCountryID.toString());
            CommonFunction.printLog("paramas gigya: " +params);
            MedicalGameAPIs.postVolleyStringRequest(this,this, params, MedicalGameAPIs.mGetGigyaConfig,"true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // The labels are loaded before the countries, as LogOutActivity does, because selecting a
    // country merges its language's labels from MedicalGameAPIs.languageList.
    private void getLanguageData() {
        try {
            MedicalGameAPIs.postVolleyRequest(this, new volleyNetworkCallback() {
                @Override
                public void onVolleySuccess(JSONObject result, Boolean status) throws JSONException {
                    // languageList is replaced only on status "100"; with any other status the
                    // earlier value stays.
                    if (status && result.getString("status").contentEquals("100")) {
                        MedicalGameAPIs.languageList = result.getJSONArray("body");
                    }
                    // getLang runs whatever the status was, so the country list still loads when
                    // the labels did not.
                    getLang();
                }

                @Override
                public void onVolleyStringSuccess(String result, Boolean status) {
                }

                // A failed label request ends the chain here, because getLang is never called and
                // the spinner stays empty.
                @Override
                public void onVolleyFalied(String failMessage) {
                }
            }, new JSONObject(), MedicalGameAPIs.mGetLanguageData, "true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void getLang() {
        try {
            JSONObject params = new JSONObject();
            CommonFunction.printLog("paramas lang: " + params);
            // The request body is empty. The activity is the callback, so the list arrives in
            // onVolleySuccess and then in parseServerData.
            MedicalGameAPIs.postVolleyRequest(this,this, params, MedicalGameAPIs.mGetCountryAPI,"true");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only responses flagged as successful are handled; any other response is ignored without a
     * message.
     */
    @Override
    public void onVolleySuccess(JSONObject jsonObject, Boolean isSuccess) throws JSONException {
        if (isSuccess) {
            CommonFunction.printLog("From Activity : " + jsonObject.toString());
            if (jsonObject.has("status")) {
               parseServerData(jsonObject);
            }
            else {
                // A response flagged as successful but with no status key is treated as malformed.
                CommonFunction.showPopUpDialog(LoginOptionActivity.this, "Error in server response. Please try again later.", "", null, 2);
            }
        }
    }

    private void parseServerData(JSONObject jsonObject) throws JSONException {
        // Only status "100" is parsed. "101" and every other status leave the spinner unchanged.
        if (jsonObject.getString("status").contentEquals("100")) {
            try {
                JSONArray jar = jsonObject.getJSONArray("body");
                CommonFunction.printLog("From paraserr : " + jar.toString());
                // Every field is read from the same index j, so the three lists stay aligned.
                // Entries are appended, not replaced. A missing field throws; the exception is
                // caught below and the spinner gets no adapter, although the entries read before
                // it stay in the lists.
                for (int j = 0; j < jar.length(); j++) {

                    listLang.add(jar.getJSONObject(j).getString("countryName"));
                    langCode.add(jar.getJSONObject(j).getString("langCode"));
                    CountryInfo countryInfo = new CountryInfo();

                    countryInfo.setCountrycode(jar.getJSONObject(j).getString("countryCode"));
                    countryInfo.setCountryid(jar.getJSONObject(j).getInt("countryID"));
                    countryInfo.setCountryname(jar.getJSONObject(j).getString("countryName"));
                    countryInfo.setLangcode(jar.getJSONObject(j).getString("langCode"));
                    countryInfo.setLangname(jar.getJSONObject(j).getString("langName"));
                    countryInfo.setPhonelength(jar.getJSONObject(j).getInt("phoneNoLen"));
                    countryInfo.setDialcode(jar.getJSONObject(j).getString("dialCode"));
                    countryInfo.setAccesscodesource(jar.getJSONObject(j).getString("accesscodeSource"));
                    countryInfo.setFbflag(jar.getJSONObject(j).getInt("fbFlag"));
                    countryInfo.setGlflag(jar.getJSONObject(j).getInt("glFlag"));
                    countryInfo.setLiflag(jar.getJSONObject(j).getInt("liFlag"));
                    countryInfo.setIsolangcode(jar.getJSONObject(j).getString("isoLangCode"));
                    countrylist.add(countryInfo);
                }
                // spinneritm lays out the closed spinner and spinner_item lays out each drop-down
                // row.
                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>
                        (this, R.layout.spinneritm , listLang);

                spinnerArrayAdapter.setDropDownViewResource(R.layout.spinner_item);

                dropspinner.setAdapter(spinnerArrayAdapter);

                // Every match calls setSelection, so the last entry with the current language
                // wins. For example, langCode [en, fr, en] with mLangCode "en" ends at position 2.
                // With no match the spinner stays on its first item.
                for (int i1 = 0; i1 < langCode.size(); i1++) {
                    if (MedicalGameAPIs.mLangCode.equals(langCode.get(i1))) {
                        CommonFunction.printLog("here is selection lang: "+langCode.get(i1));
                        dropspinner.setSelection(i1);
                    }
                }
                // The auto-login check runs only after the list is built, so it is skipped when
                // parsing fails.
                callLoginScreen();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (jsonObject.getString("status").contentEquals("101")) {
        }
    }

    @Override
    public void onVolleyStringSuccess(String result, Boolean isSuccess) throws JSONException {
        if (isSuccess) {
            JSONObject jsonResponse = new JSONObject(result);
            if (jsonResponse.has("status")) {
                // Status "100" carries the data centre and API key in the body.
                if (jsonResponse.getString("status").contentEquals("100")) {

                    JSONObject body = jsonResponse.getJSONObject("body");
                    CommonFunction.printLog("json response: here gigia: " +body);
                    MedicalGameAPIs.mGigyaDataCentre = body.getString("dataCentre");
                    MedicalGameAPIs.mGigyaApikey = body.getString("apiKey");
                    CommonFunction.printLog("datacenter response: here: "+ MedicalGameAPIs.mGigyaDataCentre);
                    CommonFunction.printLog("api response: here: "+ MedicalGameAPIs.mGigyaApikey);

                    // GSAPI is initialised with the key and data centre just stored, so each
                    // country's reply reinitialises it with that country's settings.
                    GSAPI.getInstance().initialize(getApplicationContext(), MedicalGameAPIs.mGigyaApikey, MedicalGameAPIs.mGigyaDataCentre);
                } else if (jsonResponse.getString("status").contentEquals("101")) {
                    CommonFunction.showPopUpDialog(LoginOptionActivity.this, jsonResponse.getString("message"), "", null, 1);
                }
            }

            else {
                CommonFunction.showPopUpDialog(LoginOptionActivity.this, "Error in server response. Please try again later.", "", null, 1);
            }
        }
    }

    @Override
    public void onVolleyFalied(String failMessage) {
        // Failures of the country and Gigya requests are only logged, and the user sees no
        // message.
        CommonFunction.printLog("fail gigya: " +failMessage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loginactivity);
        // The secure store must exist before callLoginScreen reads it, which happens once the
        // country list has loaded.
        MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(LoginOptionActivity.this, MedicalGameAPIs.spPreferenceName, MedicalGameAPIs.spSecureKey, true);
        // Uses whatever country ID MedicalGameAPIs already holds; the configuration is requested
        // again once a country is selected.
        getGigyaConfig();
        // setUpFont assigns dropspinner, which the listener set below dereferences, so it has to
        // run first.
        setUpFont();
        getLanguageData();
        signUpSelected();

        findViewById(R.id.helpButtom).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginOptionActivity.this,HelpActivity.class));
            }
        });


        // The listener also fires for the preselection made in parseServerData, so the stored
        // country and labels are applied without any user action.
        dropspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                CommonFunction.printLog("lang name: "+ listLang.get(position)+" lang code: "+langCode.get(position));
                try {
                    // Labels of the matching language are merged into langvalues key by key, and
                    // nothing is cleared first. Any exception here, such as a missing key, is
                    // caught so the country settings below are still stored.
                    for(int x =0;x<MedicalGameAPIs.languageList.length();x++){
                        CommonFunction.printLog("languages: "+MedicalGameAPIs.languageList.getJSONObject(x).getString("lang"));

                        if(MedicalGameAPIs.languageList.getJSONObject(x).getString("lang").equals(langCode.get(position))){
                            JSONArray jar = MedicalGameAPIs.languageList.getJSONObject(x).getJSONArray("labelsList");
                            for(int y = 0;y<jar.length();y++) {
                                String key = jar.getJSONObject(y).getString("key");
                                String value = jar.getJSONObject(y).getString("value");
                                MedicalGameAPIs.langvalues.put(key, value);
                            }
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
                // position indexes countrylist the same way it indexes listLang, which holds
                // because both lists are filled in the same loop.
                String name = countrylist.get(position).getCountryname();
                int countryID = countrylist.get(position).getCountryid();
                String ccode = countrylist.get(position).getCountrycode();
                String langc = countrylist.get(position).getLangcode();
                int plength = countrylist.get(position).getPhonelength();
                String dailcode = countrylist.get(position).getDialcode();
                String aSource = countrylist.get(position).getAccesscodesource();
                int fbf = countrylist.get(position).getFbflag();
                int glf = countrylist.get(position).getGlflag();
                int lif = countrylist.get(position).getLiflag();
                MedicalGameAPIs.mGlFlag = glf;
                MedicalGameAPIs.mFbFlag = fbf;
                MedicalGameAPIs.mLiFlag = lif;

                CommonFunction.printLog("value: "+ name);
                MedicalGameAPIs.mCountryName = name;
                MedicalGameAPIs.mCountryID = countryID;
                MedicalGameAPIs.mCountryCode = ccode;
                MedicalGameAPIs.mLangCode = langc;
                MedicalGameAPIs.mNumberLength = plength;
                MedicalGameAPIs.mAccesscodeSource = aSource;
                MedicalGameAPIs.mDialCode= dailcode;

                System.out.println("Country name " + MedicalGameAPIs.mCountryName);
                System.out.println("Country id " + MedicalGameAPIs.mCountryID);
                System.out.println("Country code " + MedicalGameAPIs.mCountryCode);
                System.out.println("Country lag code " + MedicalGameAPIs.mLangCode);
                System.out.println("Country number length " + MedicalGameAPIs.mNumberLength);
                System.out.println("Country access code " + MedicalGameAPIs.mAccesscodeSource);
                System.out.println("Country dial code " + MedicalGameAPIs.mDialCode);

                // The document links come from the merged labels, so they follow the language just
                // selected.
                MedicalGameAPIs.TERMS_OF_USE_FILE_LINK_ANDROID = MedicalGameAPIs.langvalues.get("TERMS_OF_USE_FILE_LINK_ANDROID");
                MedicalGameAPIs.PRIVACY_POLICY_FILE_LINK_ANDROID = MedicalGameAPIs.langvalues.get("PRIVACY_POLICY_FILE_LINK_ANDROID");

                // These are the same texts setUpFont set at start-up, now refreshed for the
                // selected language.
                mTextOne.setText(MedicalGameAPIs.langvalues.get("ROOT_TITLE_BOLD_LBL"));
                mTextTwo.setText(MedicalGameAPIs.langvalues.get("ROOT_SUBTITLE_LBL1"));
                mTextThree.setText(MedicalGameAPIs.langvalues.get("ROOT_SUBTITLE_LBL2"));
                mTextFour.setText(MedicalGameAPIs.langvalues.get("ROOT_OR_TEXT_LBL"));
                mSignIn.setText(MedicalGameAPIs.langvalues.get("ROOT_LOGIN_TITLE_BTN"));
                mSignUp.setText(MedicalGameAPIs.langvalues.get("ROOT_SIGNUP_TITLE_BTN"));
                contactus.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE"));
                // Gigya settings depend on the country, so they are fetched again for the new
                // mCountryID.
                getGigyaConfig();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });
    }

    /**
     * Binds the views, sets their texts from whatever labels langvalues already holds and applies
     * the fonts. onItemSelected later resets the same texts once a language is chosen.
     */
    private void setUpFont() {
        mMedicalGameLabel = (TextView) findViewById(R.id.textView5);
        mTextOne = (TextView) findViewById(R.id.textView3);
        mTextTwo = (TextView) findViewById(R.id.textView);
        mTextThree = (TextView) findViewById(R.id.textView2);
        mTextFour = (TextView) findViewById(R.id.textView4);
        contactus = (Button) findViewById(R.id.button1);
        mSignIn = (Button) findViewById(R.id.button);
        mSignUp = (Button) findViewById(R.id.SignUpButton);
        mTextOne.setText(MedicalGameAPIs.langvalues.get("ROOT_TITLE_BOLD_LBL"));
        mTextTwo.setText(MedicalGameAPIs.langvalues.get("ROOT_SUBTITLE_LBL1"));
        mTextThree.setText(MedicalGameAPIs.langvalues.get("ROOT_SUBTITLE_LBL2"));
        mTextFour.setText(MedicalGameAPIs.langvalues.get("ROOT_OR_TEXT_LBL"));
        mSignIn.setText(MedicalGameAPIs.langvalues.get("ROOT_LOGIN_TITLE_BTN"));
        mSignUp.setText(MedicalGameAPIs.langvalues.get("ROOT_SIGNUP_TITLE_BTN"));
        contactus.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE"));
        // dropspinner has to be assigned here, before onCreate attaches its selection listener.
        dropspinner = (Spinner) findViewById(R.id.spinnerbtnd2);

        mTextOne.setTypeface(FontsUtility.getCalibriBold(this));
        mTextTwo.setTypeface(FontsUtility.getCalibriLight(this));
        mTextThree.setTypeface(FontsUtility.getCalibriLight(this));
        mTextFour.setTypeface(FontsUtility.getCalibriBold(this));
        mSignIn.setTypeface(FontsUtility.getCalibriBold(this));
        mSignUp.setTypeface(FontsUtility.getCalibriBold(this));
        mMedicalGameLabel.setTypeface(FontsUtility.getCalibriRegular(this));

        // The contact button opens ContactUsActivity without finishing this screen.
        contactus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(LoginOptionActivity.this, ContactUsActivity.class);
                startActivity(i);
            }
        });
    }



    /**
     * The sign-up button starts AccessCodeActivity and the login button starts LoginActivtiy.
     * Neither finishes this activity, so Back returns here. These are the same views that
     * setUpFont stores as mSignUp and mSignIn.
     */
    private void signUpSelected() {
        findViewById(R.id.SignUpButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent signUpIntent = new Intent(LoginOptionActivity.this,AccessCodeActivity.class);
                    startActivity(signUpIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent loginIntent = new Intent(LoginOptionActivity.this,LoginActivtiy.class);
                startActivity(loginIntent);
            }
        });
    }
}
