/*
 * Shows the contact page with every label filled from the MedicalGameAPIs.langvalues string map.
 * Two views navigate back, and the logout_settings view opens an email app addressed to the
 * country-specific contact address.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;

public class ContactUsActivity extends Activity {

	TextView tv,tv2,tv3,tv4,tv5;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus_new);
		tv=(TextView) findViewById(R.id.textView46);
		tv2=(TextView) findViewById(R.id.textView43);
		tv3=(TextView) findViewById(R.id.textView50);
		tv4=(TextView) findViewById(R.id.textView47);
		tv5=(TextView) findViewById(R.id.textView51);
		// Lets the main body text scroll inside its TextView when it is longer than the view's
		// height.
		tv.setMovementMethod(new ScrollingMovementMethod());
		back();
		// Each label is looked up by key in langvalues; a missing key yields null, which setText
		// shows as empty.
		tv2.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE"));
		tv.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TITLE2_TEXT_WITHOUT_EMAILID"));
		tv3.setText(MedicalGameAPIs.langvalues.get("EMAIL_TEXT_LBL"));
		tv4.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_PV_TEXT"));
		tv5.setText(MedicalGameAPIs.langvalues.get("CONTACT_US_TO_EMAIL_ID_COUNTRY_WISE"));
	}
	private void back() {
		// Both the layout and the image button act as Back, finishing through the normal back
		// handling.
		this.findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				onBackPressed();
			}
		});
		this.findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(View view) {
				onBackPressed();
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		findViewById(R.id.logout_settings).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// The mailto address reuses the same langvalues entry shown in tv5, so the
					// displayed and used addresses always match. The subject is a fixed string.
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:" + MedicalGameAPIs.langvalues.get("CONTACT_US_TO_EMAIL_ID_COUNTRY_WISE")));
					intent.putExtra(Intent.EXTRA_SUBJECT, "a:care Medical Game Query");
					startActivity(intent);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void setPPdata()
	{
		// Clears the scrolling body text.
		tv.setText("");
	}

}
