/*
 * Shows the privacy policy screen with a fixed English policy text in a scrollable text view, a
 * title looked up from MedicalGameAPIs.loginlang and a WebView that loads a policy page from the
 * server. onCreate binds the views, fills the text and wires the back controls before it
 * configures and loads the WebView. The page address is built from static fields in
 * MedicalGameAPIs, and SelectCountry.parseServerDataLang sets the file-link part from the server's
 * EN label list, so the WebView depends on that response having been parsed earlier.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.velvino.medicalgmae.R;
import com.velvino.medicalgmae.controler.MedicalGameAPIs;
import com.velvino.medicalgmae.utility.CommonFunction;

/**
 * Keeps only the three view references, which are assigned in onCreate; everything else runs from
 * framework callbacks or the click listeners set in back().
 */
public class PrivecyPolicyActivity extends Activity {

	/**
	 * policyText is the scrollable body filled by setPPdata; titleText shows the looked-up
	 * heading.
	 */
	TextView policyText, titleText;
	WebView policyWebView;
	/**
	 * setContentView has to run before any findViewById, or the lookups return null; policyText
	 * also has to be bound before setPPdata writes into it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.privecypolicy_activtiy);
	
		policyText= (TextView) findViewById(R.id.textView46);
		// A ScrollingMovementMethod lets the TextView scroll its own text when the policy is
		// taller than the view, with no ScrollView around it.
		policyText.setMovementMethod(new ScrollingMovementMethod());
		
		// Runs after policyText is assigned, because setPPdata writes straight into that field.
		setPPdata();
		back();
		
		titleText=(TextView) findViewById(R.id.textView43);
		// The heading comes from the PRIVACY_POLICY_TITLE_TXT entry in MedicalGameAPIs.loginlang,
		// read once at creation, so it follows that table and not the layout's own text.
		titleText.setText(MedicalGameAPIs.loginlang.get("PRIVACY_POLICY_TITLE_TXT"));
		
		policyWebView=(WebView) findViewById(R.id.webView1);
		// JavaScript is on so that scripted pages render; the next two settings make a wide page
		// open zoomed out to fit the screen width.
		policyWebView.getSettings().setJavaScriptEnabled(true);
		policyWebView.getSettings().setLoadWithOverviewMode(true);
		policyWebView.getSettings().setUseWideViewPort(true);
		// Built-in zoom controls allow pinch zoom over the fitted page.
		policyWebView.getSettings().setBuiltInZoomControls(true);
		policyWebView.getSettings().setPluginState(WebSettings.PluginState.ON);
		// DOM storage lets the loaded page use web storage.
		policyWebView.getSettings().setDomStorageEnabled(true);
		
		// With a WebViewClient set, tapped links load inside this WebView rather than being handed
		// to another app.
		policyWebView.setWebViewClient(new HWebViewClient());
		// The address is mDomainName + "medicalgame/" + the file link, with no separator added, so
		// mDomainName must end with a slash; if the link field is still null, Java string
		// concatenation inserts the text null in its place.
		String policyURL=MedicalGameAPIs.mDomainName+"medicalgame/"+MedicalGameAPIs.PRIVACY_POLICY_FILE_LINK_ANDROID;
		CommonFunction.printLog("here is url: "+policyURL);
		// loadUrl returns at once and the page loads in the background, so the lines after it run
		// before the page appears.
		policyWebView.loadUrl(policyURL);
		// A transparent background lets the layout behind the WebView show through where the page
		// draws nothing.
		policyWebView.setBackgroundColor(Color.TRANSPARENT);
	}
	
	/**
	 * Routes every navigation request back into the same WebView.
	 */
	private class HWebViewClient extends WebViewClient {

		

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {

			// Returning false tells the WebView to load the requested URL itself.
			return false;
		}
	}
	
	/**
	 * Both the back control and its surrounding layout call onBackPressed, which by default
	 * finishes this activity and returns to the previous screen.
	 */
	private void back() {
		findViewById(R.id.relativeLayout).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();

					}
				});

		findViewById(R.id.imageButton).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

	}

	/**
	 * Replaces any text set by the layout with one fixed English policy; newlines are its only
	 * formatting, since a TextView given a plain String renders no markup.
	 */
	private void setPPdata(){
		
		// Sections are set apart by blank lines, and the bullets use two different characters
		// exactly as written in the string.
		policyText
		.setText("Contoso Health Ltd and its affiliates and subsidiaries (together, “Contoso,” or “We”) are committed to protecting and respecting your privacy.\nSCOPE OF POLICY\n\n" +
				"This policy (together with our end-user licence agreement (EULA)) and any additional terms of use incorporated by reference into the EULA, together our Terms of Use) applies to your use of:\n" +
				"·	Acare Medical Game 1.0 mobile application software (App) once you have downloaded or streamed a copy of the App onto your mobile telephone or handheld device (Device).\n" +
				"·	Any of the services accessible through the App (Services) that are available on the App Site or other sites of ours (Services Sites), unless the EULA states that a separate privacy policy applies to a particular Service, in which case that privacy policy only applies.\n" +
				"This policy sets out the basis on which any personal data we collect from you, or that you provide to us, will be processed by us. Please read the following carefully to understand our views and practices regarding your personal data and how We will treat it.\n" +
				"\n" +
				"\n" +
				"INFORMATION WE COLLECT FROM YOU\n" +
				"\n" +
				"We will collect and process the following data about you:\n" +
				"•	Information you give us (Submitted information): This is information you give us about you when you register, or by corresponding with us (for example, by e-mail) and  includes information you provide when you search for an App or Service, enter a survey and when you report a problem with an App, our Services, or any of our Sites. If you contact us, we will keep a record of that correspondence. The information you give us may include your name, address, e-mail address and phone number, the Device's phone number, username, password and other registration information, \n" +
				"•	Information we collect about you and your device. Each time you visit one of our Sites or use one of our Apps we will automatically collect the following information:\n" +
				"•	technical information, including the type of mobile device you use, your mobile operating system; \n" +
				"•	information stored on your Device, including login information;\n" +
				"•	details of your use of any of our Apps or your visits to any of Our Sites including, but not limited to weblogs whether this is required for our own billing purposes or otherwise. \n" +
				"•	Location information. We also use Google Analytics to determine your current location. Some of our location-enabled Services require your personal data for the feature to work. If you wish to use the particular feature, you will be asked to consent to your data being used for this purpose. You can withdraw your consent at any time by uninstalling App\n" +
				"•	Information we receive from other sources (Third Party Information). We do not work with third parties (including, for example, business partners, sub-contractors in technical, payment and delivery services, advertising networks, analytics providers, search information providers, credit reference agencies). We will not use your personal information or share with third party vendors for any promotional activities.\n" +
				"•	Unique application numbers: when you install or uninstall a Service containing a unique application number or when such a Service searches for automatic updates, that number and information about your installation, for example, the type of operating system, may be sent to us.\n" +
				"\n" +
				"\n" +
				"USES MADE OF THE INFORMATION\n" +
				"\n" +
				"We use information held about you in the following ways:\n" +
				"·	Submitted Information: For the purposes of registration and administration of the App including related services and support\n" +
				"·	Device information: for App maintenance and support\n" +
				"·	Content Information: none\n" +
				"·	Log information: App maintenance and support, issues troubleshooting\n" +
				"·	Location information: managing service load, App usage statistics\n" +
				"·	Third Party Information: none\n" +
				"·	Unique application numbers: managing service load, App usage statistics\n" +
				"We may associate any category of information with any other category of information and will treat the combined information as personal data in accordance with this policy for as long as it is combined.\n" +
				"We do not disclose information about identifiable individuals to our advertisers.\n" +
				"\n" +
				"\n" +
				"DISCLOSURE OF YOUR INFORMATION\n" +
				"\n" +
				"You agree that we have the right to disclose your personal information to any member of our group, which means our subsidiaries, our ultimate holding company and its subsidiaries.\n" +
				"We will disclose your personal information to third parties:\n" +
				"·	In the event that We sell or buy any business or assets, in which case We will disclose your personal data to the prospective seller or buyer of such business or assets.\n" +
				"·	If Contoso or substantially all of its assets are acquired by a third party, in which case personal data held by it about its customers will be one of the transferred assets.\n" +
				"·	If We are under a duty to disclose or share your personal data in order to comply with any legal or regulatory obligation or request. \n" +
				"·	In order to:\n" +
				"•	enforce or apply the EULA, Our Terms of Use and other agreements or to investigate potential breaches; or \n" +
				"•	protect the rights, property or safety of Contoso our customers, or others. This includes exchanging information with other companies and organisations for the purposes of fraud protection and credit risk reduction.\n" +
				"\n" +
				"\n" +
				"WHERE WE STORE YOUR PERSONAL DATA\n" +
				"\n" +
				"The data that We collect from you will be transferred to, and stored by our provider in Amazon Cloud Storage Platform. By submitting your personal data, you agree to this transfer, storing or processing. We will take all steps reasonably necessary to ensure that your data is treated securely and in accordance with this privacy policy.\n" +
				"All information you provide to us is stored on secure servers. Where We have given you (or where you have chosen) a password that enables you to access certain parts of the App Sites, you are responsible for keeping this password confidential. We ask you not to share a password with anyone.\n" +
				"Unfortunately, the transmission of information via the internet is not completely secure. Although We will do our best to protect your personal data, We cannot guarantee the security of your data transmitted to Our Sites; any transmission is at your own risk. Once We have received your information, We will use reasonable procedures and security features to try to prevent unauthorised access. \n" +
				"We will collect and store personal data on your Device using Google Firebase Realtime Database.\n" +
				"\n" +
				"\n" +
				"YOUR RIGHTS\n" +
				"\n" +
				"You have the right to modify or withdraw your consent for us to process your personal data for marketing purposes. We will usually inform you (before collecting your data) if We intend to use your data for such purposes or if We intend to disclose your information to any third party for such purposes. You can exercise your right to prevent such processing by checking certain boxes on the forms We use to collect your data. You can also exercise the right at any time by contacting us at webmaster@contoso.example \n" +
				"Our Sites may, from time to time, contain links to and from the websites of our partner networks, advertisers and affiliates (including, but not limited to, websites on which the App or the Services are advertised). If you follow a link to any of these websites, please note that these websites and any services that may be accessible through them have their own privacy policies and that We do not accept any responsibility or liability for these policies or for any personal data that may be collected through these websites or services, such as contact and location data. Please check these policies before you submit any personal data to these websites or use these services.\n" +
				"\n" +
				"\n" +
				"ACCESS TO INFORMATION\n" +
				"\n" +
				"WE comply with all applicable law in respect of your rights to access correct and delete your personal data. \n" +
				"You may exercise your rights under Rule VIII of the Implementing Rules and Regulations of Republic Act 10173 by contacting: webmaster@contoso.example.\n" +
				"\n" +
				"\n" +
				"CHANGES TO PRIVACY POLICY\n" +
				"\n" +
				"Any changes We may make to our privacy policy in the future will be posted on this page and, where appropriate, notified to you by e-mail OR when you next start the App. The new terms may be displayed on-screen and you may be required to read and accept them to continue your use of the App or the Services.\n" +
				"\n" +
				"\n" +
				"CONTACT\n" +
				"\n" +
				"Questions, comments and requests regarding this privacy policy are welcomed and should be addressed to webmaster@contoso.example.\n" +
				"");
	}
	
}
