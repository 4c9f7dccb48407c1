/*
 * Runs the country-selection start screen: onCreate opens secure preferences into a static field,
 * binds the views and sends two POST requests, each with an empty JSON body. The country-list
 * response comes back to this activity's onVolleySuccess, which passes it to parseServerData to
 * fill countrylist and set the list adapter. The language response goes to an anonymous callback
 * and then to parseServerDataLang, which copies the EN labels and the terms and privacy file links
 * into MedicalGameAPIs. Tapping a country copies its fields into static MedicalGameAPIs fields,
 * starts LoginOptionActivity in a fresh task and finishes this screen. Other screens then read
 * those statics, such as the privacy policy URL.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.adapter.CountryListAdapter;
import com.velvino.medicalgmae.callback.PopupCallBack;
import com.velvino.medicalgmae.callback.volleyNetworkCallback;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.libs.SecureSharedPreferences;
import com.velvino.medicalgmae.object.CountryInfo;
import com.velvino.medicalgmae.utility.CommonFunction;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity itself is the callback for the country request, while the language request gets its
 * own anonymous callback, so each response reaches a different parser.
 */
public class SelectCountry extends Activity implements volleyNetworkCallback, TextWatcher, PopupCallBack {
	SharedPreferences preferences;
	/**
	 * Rows are only appended, in response order, and the adapter is built from this same list, so
	 * a tapped list position indexes straight into it.
	 */
	ArrayList<CountryInfo> countrylist = new ArrayList<CountryInfo>();
	private ListView countryListView;
	TextView versionText, cntry, contactus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selectcountry_activity);
		// Stored in a static field so other screens can reach the same secure preferences
		// instance; it is created before any request is sent.
		MedicalGameAPIs.mPreferencesSecure = new SecureSharedPreferences(this, MedicalGameAPIs.spPreferenceName,
				MedicalGameAPIs.spSecureKey, false);
		// Views are bound before getCountryList runs, so countryListView already exists when a
		// response sets its adapter.
		initWigets();

		getCountryList();

		// Logs the key hash of each signing certificate
		try {
			// Looks up signatures for a fixed package name, not getPackageName(); if that package
			// is absent, the empty catch below means nothing is logged.
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.abbott.epd.acare.medicalgame",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				// "SHA" resolves to SHA-1 in the standard providers; each certificate's digest is
				// Base64-encoded, and Base64.DEFAULT adds a trailing newline.
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				CommonFunction.printLog("key hash here: "
						+ Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		} catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		
		try {
			// Logs this app's targetSdkVersion; the lookup uses the app's own package, so it
			// normally succeeds.
			CommonFunction.printLog("target version here: "+getPackageManager().getPackageInfo(getPackageName(), 0).applicationInfo.targetSdkVersion);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}

	private void getCountryList() {
		try {
			CommonFunction.printLog("country list api: ");
			JSONObject jsonObject = new JSONObject();

			// Country list request; because this activity is the callback, its response lands in
			// onVolleySuccess or onVolleyStringSuccess further down.
			MedicalGameAPIs.postVolleyRequest(this, this, jsonObject,
					MedicalGameAPIs.mGetCountryAPI, "true");
			
			// Language data request; only onVolleySuccess acts here, and a valid response without
			// a status key shows the generic error popup with flag 2.
			MedicalGameAPIs.postVolleyRequest(this, new volleyNetworkCallback() {
				
				@Override
				public void onVolleyStringSuccess(String mResultResponse, Boolean isValid) throws JSONException, UnsupportedEncodingException {
					
				}
				
				@Override
				public void onVolleySuccess(JSONObject response, Boolean isValid) throws JSONException {
					if (isValid) {
						CommonFunction.printLog("From  select country : " + response.toString());
						if (response.has("status")) {
							parseServerDataLang(response);
						
						} else {
							CommonFunction.showPopUpDialog(SelectCountry.this,
									"Error in server response. Please try again later.", "", null, 2);
						}

					} else {

					}
					
				}
				
				@Override
				public void onVolleyFalied(String error) {
					
				}
			}, jsonObject,
					MedicalGameAPIs.mGetLanguageData, "true");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void initWigets() {
		countryListView = (ListView) findViewById(R.id.listview);
		versionText = (TextView) findViewById(R.id.textView1222);
		cntry = (TextView) findViewById(R.id.textView120);
		contactus = (TextView) findViewById(R.id.contactus);
		// Opens ContactUsActivity on top of this screen, so back returns here.
		contactus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SelectCountry.this,
						ContactUsActivity.class);
				startActivity(i);

			}
		});

		countryListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(

					final AdapterView<?> a, View v, int position, long id) {
						// Reads from countrylist at the tapped position, which relies on the
						// adapter showing the list in the same order.
						String countryName = countrylist.get(position).getCountryname();
						int countryID = countrylist.get(position).getCountryid();
						String countryCode = countrylist.get(position).getCountrycode();
						String langCode = countrylist.get(position).getLangcode();
						String dialCode = countrylist.get(position).getDialcode();
						String accessCodeSource = countrylist.get(position).getAccesscodesource();
						int phoneLength = countrylist.get(position).getPhonelength();
						CommonFunction.printLog("value: " + countryName);
						int fbFlag = countrylist.get(position).getFbflag();
						int glFlag = countrylist.get(position).getGlflag();
						
						int liFlag=countrylist.get(position).getLiflag();
						
						countrylist.get(position).getIsolangcode();
						
						
						// Copies the chosen country's sign-in flags and details into static
						// MedicalGameAPIs fields for the screens that follow.
						MedicalGameAPIs.mGlFlag=glFlag;
						
						MedicalGameAPIs.mFbFlag=fbFlag;
						
						MedicalGameAPIs.mLiFlag=liFlag;

						MedicalGameAPIs.mCountryName = countryName;
						MedicalGameAPIs.mCountryID = countryID;
						MedicalGameAPIs.mCountryCode = countryCode;
						MedicalGameAPIs.mLangCode = langCode;
						MedicalGameAPIs.mAccesscodeSource = accessCodeSource;
						MedicalGameAPIs.mNumberLength = phoneLength;
						MedicalGameAPIs.mDialCode = dialCode;
						System.out.println("Country name " + MedicalGameAPIs.mCountryName);
						System.out.println("Country id " + MedicalGameAPIs.mCountryID);
						System.out.println("Country code " + MedicalGameAPIs.mCountryCode);
						System.out.println("Country lag code " + MedicalGameAPIs.mLangCode);
						System.out.println("Country number length " + MedicalGameAPIs.mNumberLength);
						System.out.println("Country access code " + MedicalGameAPIs.mAccesscodeSource);
						System.out.println("Country dial code " + MedicalGameAPIs.mDialCode);
						CommonFunction.printLog("cid: " + MedicalGameAPIs.mCountryID);
						CommonFunction.printLog("language cid: " + MedicalGameAPIs.mLangCode);
						Intent i=new Intent(SelectCountry.this,LoginOptionActivity.class);
						// NEW_TASK together with CLEAR_TASK empties the current task, so back from
						// LoginOptionActivity does not return here; finish() ends this instance as
						// well.
						i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
						startActivity(i);
						finish();


					}
				});

		versionText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}

	/**
	 * Status "100" means success. Status "101" shows the server's message; it, or any other
	 * value, leaves the list unchanged.
	 */
	private void parseServerData(JSONObject jsonObject) throws JSONException {
		// getString coerces values, so a status sent as the number 100 also matches "100"; the
		// caller has already checked that the key exists.
		if (jsonObject.getString("status").contentEquals("100")) {
			try {
				JSONArray jsonArray = jsonObject.getJSONArray("body");
				CommonFunction.printLog("From paraserr : " + jsonArray.toString());
				CountryInfo country = new CountryInfo();
				// A missing or mistyped field in row k throws, and the catch then skips
				// setAdapter; for example, if row 2 of 3 lacks dialCode, row 1 is already in
				// countrylist but nothing is shown.
				for (int i = 0; i < jsonArray.length(); i++) {
					// A new object for each row keeps every list entry distinct; if one instance
					// were reused, every entry would point at the last row.
					country = new CountryInfo();

					country.setCountrycode(jsonArray.getJSONObject(i).getString("countryCode"));
					country.setCountryid(jsonArray.getJSONObject(i).getInt("countryID"));
					country.setCountryname(jsonArray.getJSONObject(i).getString("countryName"));
					country.setLangcode(jsonArray.getJSONObject(i).getString("langCode"));
					country.setLangname(jsonArray.getJSONObject(i).getString("langName"));
					country.setPhonelength(jsonArray.getJSONObject(i).getInt("phoneNoLen"));
					country.setDialcode(jsonArray.getJSONObject(i).getString("dialCode"));
					country.setAccesscodesource(jsonArray.getJSONObject(i).getString("accesscodeSource"));
					country.setFbflag(jsonArray.getJSONObject(i).getInt("fbFlag"));
					country.setGlflag(jsonArray.getJSONObject(i).getInt("glFlag"));
					country.setLiflag(jsonArray.getJSONObject(i).getInt("liFlag"));
					
					countrylist.add(country);

				}
				// The adapter is set once, after all rows are added.
				countryListView.setAdapter(new CountryListAdapter(SelectCountry.this,
						countrylist));
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (jsonObject.getString("status").contentEquals("101")) {
			// Unlike the loop above, this branch is outside the try, so a missing message key
			// throws out to the calling callback.
			CommonFunction.showPopUpDialog(SelectCountry.this, jsonObject.getString("message"), "", null, 1);
		}
		
		

	}
	
	/**
	 * Only status "100" fills the label table; "101" shows the server's message, and any other
	 * status does nothing.
	 */
	private void parseServerDataLang( JSONObject jsonObject ) throws JSONException {
		if (jsonObject.getString("status").contentEquals("100")) {			
			try{
				
				// The whole body, covering every language, is kept in
				// MedicalGameAPIs.languageList; only the EN entry's labels are copied into
				// langvalues.
				MedicalGameAPIs.languageList = jsonObject.getJSONArray( "body" );
				CommonFunction.printLog( "From paraserr : " + MedicalGameAPIs.languageList.toString() );
				for(int i=0;i<MedicalGameAPIs.languageList.length();i++){
					String lang=MedicalGameAPIs.languageList.getJSONObject(i).getString("lang");
					// The match is case-sensitive, so an entry with lang "en" is skipped.
					if(lang.equals("EN")){
						JSONArray labels = MedicalGameAPIs.languageList.getJSONObject(i).getJSONArray("labelsList");
						for(int j=0; j<labels.length(); j++){
						String lablekey = labels.getJSONObject(j).getString("key");
						String value = labels.getJSONObject(j).getString("value");
						MedicalGameAPIs.langvalues.put(lablekey, value);
					}
					}
				}
				
				// Read after the loop from the EN labels; PrivecyPolicyActivity builds its page
				// URL from the privacy link, so that screen needs this response to have been
				// parsed first.
				MedicalGameAPIs.TERMS_OF_USE_FILE_LINK_ANDROID = MedicalGameAPIs.langvalues.get("TERMS_OF_USE_FILE_LINK_ANDROID");
				MedicalGameAPIs.PRIVACY_POLICY_FILE_LINK_ANDROID = MedicalGameAPIs.langvalues.get("PRIVACY_POLICY_FILE_LINK_ANDROID");
			}catch(Exception e){
				e.printStackTrace();
			}
			
			
			
		}else if (jsonObject.getString("status").contentEquals("101")) {
			CommonFunction.showPopUpDialog(SelectCountry.this, jsonObject.getString("message"), "", null, 1);
		}
}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	/**
	 * Validates a current, new and confirm password entry in a dialog; only the new and confirm
	 * values are compared, and the current one is only checked for being non-empty.
	 */
	public void showChangePasswordDialog() {
		View editAlertView = LayoutInflater.from(this).inflate(
				R.layout.restpass_popup, null);

		final EditText currentPass = (EditText) editAlertView
				.findViewById(R.id.cpass);
		final EditText newPass = (EditText) editAlertView
				.findViewById(R.id.newpass);
		final EditText confirmPass = (EditText) editAlertView
				.findViewById(R.id.confirmpass);

		final AlertDialog dialog = new AlertDialog.Builder(this).setView(
				editAlertView).setPositiveButton(android.R.string.ok, null)
				.create();

		// The OK handler is replaced in onShow because AlertDialog buttons dismiss on click and
		// getButton returns null before the dialog is shown; with this listener, a failed check
		// leaves the dialog open.
		dialog.setOnShowListener(new DialogInterface.OnShowListener() {

			@Override
			public void onShow(DialogInterface dialog1) {

				Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
				button.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// For example, new "abc" with confirm "abd" gives the mismatch toast and
						// keeps the dialog open, while any empty field gives the other toast.
						if(currentPass.getText().length()>0 && newPass.getText().length()>0 && confirmPass.getText().length()>0){
							if(!newPass.getText().toString().contentEquals(confirmPass.getText().toString())){
								CommonFunction.printToast(SelectCountry.this, "Password does not match");
							}else{
								CommonFunction.printToast(SelectCountry.this, "yeahhh");
								dialog.dismiss();
							}
						}else{
							Toast.makeText(SelectCountry.this.getApplicationContext(), "Enter both the passwords", Toast.LENGTH_SHORT).show();
						}
					}
				});

			}
		});
		dialog.show();

	}

	/**
	 * Same check as showChangePasswordDialog, but through the negative "Submit" button. Back presses and outside
	 * taps cannot cancel this dialog, so a valid entry is the only way to close it.
	 */
	public void showUncancellableChangePasswordDialog() {
		View editAlertView = LayoutInflater.from(this).inflate(
				R.layout.restpass_popup, null);

		final EditText currentPass = (EditText) editAlertView
				.findViewById(R.id.cpass);
		final EditText newPass = (EditText) editAlertView
				.findViewById(R.id.newpass);
		final EditText confirmPass = (EditText) editAlertView
				.findViewById(R.id.confirmpass);

		final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				this);

		// Cancelable is set false on both the builder and the built dialog, and touch-outside is
		// turned off as well.
		alertDialogBuilder.setView(editAlertView).setCancelable(false)
				.setNegativeButton("Submit", null);

		final AlertDialog alert = alertDialogBuilder.create();
		alert.setCancelable(false);
		alert.setCanceledOnTouchOutside(false);
		alert.setOnShowListener(new DialogInterface.OnShowListener() {
			public void onShow(DialogInterface dialogInterface) {
				// The negative button is the one given a listener, because the builder defined
				// only a negative "Submit" button.
				Button button = alert.getButton(AlertDialog.BUTTON_NEGATIVE);
				button.setOnClickListener(new View.OnClickListener() {
					public void onClick(View view) {
						if(currentPass.getText().length()>0 && newPass.getText().length()>0 && confirmPass.getText().length()>0){
							if(!newPass.getText().toString().contentEquals(confirmPass.getText().toString())){
								CommonFunction.printToast(SelectCountry.this, "Password does not match");
							}else{
								CommonFunction.printToast(SelectCountry.this, "yeahhh");
								alert.dismiss();
							}
						}else{
							Toast.makeText(SelectCountry.this.getApplicationContext(), "Enter both the passwords", Toast.LENGTH_SHORT).show();
						}
						
					}
				});
			}
		});
		alert.show();

	}

	@Override
	public void onVolleyFalied(String error) {

	}

	/**
	 * new JSONObject throws JSONException on text that is not valid JSON, and that exception
	 * propagates to the caller; status "100" does nothing, and a missing status shows the generic
	 * popup with flag 1 rather than 2.
	 */
	@Override
	public void onVolleyStringSuccess(String mResultResponse, Boolean isValid)
			throws JSONException, UnsupportedEncodingException {
		if (isValid) {
			JSONObject messageObj=new JSONObject(mResultResponse);

			if (messageObj.has("status")){
			if(messageObj.getString("status").contentEquals("100")){
				
			}else if(messageObj.getString("status").contentEquals("101")){
				CommonFunction.showPopUpDialog(SelectCountry.this, messageObj.getString("message"), "", null, 1);
			}
			
			}else{
				CommonFunction.showPopUpDialog(SelectCountry.this,
						"Error in server response. Please try again later.", "", null, 1);
			}

		} else {

		}
		
	}

	/**
	 * Handles the country list response; a valid response with a status key goes to
	 * parseServerData, and one without it shows the generic error popup with flag 2.
	 */
	@Override
	public void onVolleySuccess(JSONObject response, Boolean isValid)
			throws JSONException {
		if (isValid) {
			CommonFunction.printLog("From Activity select country : " + response.toString());
			if (response.has("status")) {
				parseServerData(response);
			} else {
				CommonFunction.showPopUpDialog(SelectCountry.this,
						"Error in server response. Please try again later.",
						"", null, 2);
			}
		} else {

		}
		
	}

	@Override
	public void onClickOkay(int flag) {
		
	}
	
	

}
