/*
 * Shows a terms-of-use screen that fills two views at once: a scrollable TextView holding a fixed
 * block of text set in code, and a WebView that loads a page whose address is built from static
 * values in MedicalGameAPIs. All the work happens in onCreate, in a set order: the layout is
 * inflated, the two TextViews are found, the title and body text are set, the close handlers are
 * wired, and only then is the WebView configured and told to load. Two touch targets both close
 * the screen through onBackPressed. An inner WebViewClient keeps every navigation the page starts
 * inside this WebView instead of passing it to another app.
 */
package com.velvino.medicalgmae.activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
 * Extends the plain framework Activity, so back handling is the stock behaviour: onBackPressed
 * finishes the activity and returns to whatever screen started it. The class never calls
 * setResult, so a caller that opened it for a result only learns that it was closed. The screen
 * has no other entry points; it holds no state beyond the three view fields below, and everything
 * it shows is decided in onCreate.
 */
public class TermsUseActivity extends Activity {


    /**
     * tv holds the long body text and tv2 the title. Both stay null until onCreate looks them up,
     * so setPPdata and any other use must come after those findViewById calls or it throws a
     * NullPointerException. The casts assume both ids name TextView widgets inside terms_of_use;
     * if either id pointed at another widget type, the cast would fail with a ClassCastException
     * when the screen opens.
     */
    TextView tv,tv2;
    /**
     * The WebView that shows the remotely loaded page. It is assigned in onCreate after the text
     * and listeners are set up, and every setting is applied to it before its first loadUrl, so
     * that first load already runs with JavaScript, DOM storage, wide viewport and the custom
     * client in place.
     */
    WebView wb;
    /**
     * Runs once each time the activity is created, on the main thread, and does all of the
     * screen's work. It reads the title lookup and two URL parts from MedicalGameAPIs, fills both
     * TextViews, wires the close targets, and leaves the WebView loading in the background.
     * Nothing here is guarded, so a missing view id or layout makes the screen fail at start
     * instead of showing partly. The order of the calls below follows from which view each step
     * needs.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // super.onCreate must run first so the framework can set up the activity. The saved-state
        // bundle is only passed on to it; this class restores nothing itself and never calls the
        // WebView's restoreState. A recreated activity, for example after a rotation, therefore
        // sets the text again and fetches the page again from its address.
        super.onCreate(savedInstanceState);

        // Inflating terms_of_use must come first, because every findViewById below searches this
        // layout; called before it, those lookups would return null and the next lines would
        // throw.
        setContentView(R.layout.terms_of_use);
        // The body TextView is looked up here because the next steps, setMovementMethod and
        // setPPdata, both call methods on tv and need it non-null.
        tv = (TextView) findViewById(R.id.textView46);
        // tv2 carries only the title. It is read here and written once on the next line, and no
        // other method uses it after onCreate.
        tv2 = (TextView) findViewById(R.id.textView43);
        // The title comes from the shared langvalues lookup under the key "TERMS_OF_USE_TITLE_LBL"
        // and is read only at this moment. If the lookup is filled or changed after the screen is
        // created, the shown title does not follow until the activity is created again. Only the
        // title goes through this lookup; the body text set in setPPdata is one fixed literal
        // whatever the lookup holds.
        tv2.setText(MedicalGameAPIs.langvalues.get("TERMS_OF_USE_TITLE_LBL"));

        // A ScrollingMovementMethod lets the TextView scroll its own content when dragged. The
        // long body text needs this whenever it is taller than the view; without it, text below
        // the view's bottom edge could not be reached unless the layout wrapped the view in a
        // scrolling container.
        tv.setMovementMethod(new ScrollingMovementMethod());
        // Fills tv with the body text; this must come after tv is found above. Its order relative
        // to the WebView setup does not matter, since the TextView and the WebView share no state.
        setPPdata();
        // Wires the two close targets. This must come after setContentView, since both lookups
        // inside search the inflated layout, and a null result would throw when the listener is
        // attached.
        setEventLiseners();

        // The WebView is found after the text setup. Nothing on the TextView side depends on it,
        // so this placement is only the order of setup. What does matter is that every setting
        // below is applied before loadUrl, so it takes effect for the first page.
        wb = (WebView)findViewById(R.id.webView1);
        // Enables JavaScript for pages shown in this WebView, so scripts in the loaded page run.
        // The default is off, and a page that builds its content with script would otherwise show
        // only its static markup. The DOM storage setting below only matters because scripts can
        // run.
        wb.getSettings().setJavaScriptEnabled(true);

        // Overview mode opens the page zoomed out so its full width fits the screen. It is paired
        // with the wide-viewport setting on the next line, which decides the width that gets
        // scaled down.
        wb.getSettings().setLoadWithOverviewMode(true);
        // A wide viewport makes the WebView honour a viewport meta tag in the page, or use a wide
        // desktop-like viewport when the page has none. The page is laid out at that width, then
        // scaled down by overview mode to fit the screen.
        wb.getSettings().setUseWideViewPort(true);

        // Turns on the built-in zoom mechanisms so the reader can pinch to enlarge the zoomed-out
        // page. Whether on-screen zoom buttons also appear is governed by a separate display
        // setting that is left at its default here.
        wb.getSettings().setBuiltInZoomControls(true);

        // Asks the WebView to enable plugins for loaded content. None of the other settings or the
        // load below depend on this line.
        wb.getSettings().setPluginState(WebSettings.PluginState.ON);
        // DOM storage gives the page's scripts localStorage and sessionStorage. A script that
        // keeps state there would fail or fall back without it; the setting has no effect on pages
        // that run no script.
        wb.getSettings().setDomStorageEnabled(true);
        // The client must be set before loadUrl. Without any WebViewClient, a link tapped in the
        // page would be handed to the system to open in another app; HWebViewClient keeps such
        // navigations inside this view. The first loadUrl call itself is not routed through
        // shouldOverrideUrlLoading, only the navigations the page starts later.
        wb.setWebViewClient(new HWebViewClient());
        // The address is built by plain concatenation, with no slash inserted before
        // "medicalgame/", so mDomainName must already end with a separator. With a domain value
        // "D/" and a file link "F" the result is "D/medicalgame/F", while "D" without the slash
        // gives "Dmedicalgame/F". Both parts are static fields read at this moment, so they must
        // be set before the screen opens. A null in either becomes the text "null" inside the
        // string, not an exception.
        String strURL = MedicalGameAPIs.mDomainName + "medicalgame/" + MedicalGameAPIs.TERMS_OF_USE_FILE_LINK_ANDROID;
        // Passes the exact address about to be requested to CommonFunction.printLog with a fixed
        // prefix. This is the one place where the built URL can be checked when the page does not
        // appear.
        CommonFunction.printLog("here is url: " + strURL);
        // Starts an asynchronous load; onCreate returns without waiting for the page. If the
        // network is unavailable or the address is wrong, the WebView shows its own error page,
        // since HWebViewClient overrides no error callbacks and the activity is never told of the
        // failure.
        wb.loadUrl(strURL);
        // A fully transparent colour (alpha 0) lets the layout's background show through the
        // WebView wherever the page itself paints no background. It takes effect whether it is set
        // before or after loadUrl, because it applies to the view, not to one load.
        wb.setBackgroundColor(Color.TRANSPARENT); // transparent

    }

    /**
     * Both click targets lead to the same exit path, so closing behaviour is defined in one place,
     * onBackPressed. Anything that must happen when leaving this screen belongs in an override of
     * that method or in the lifecycle callbacks, not in these listeners. Each lookup here assumes
     * the id exists in terms_of_use; a missing id gives null and the setOnClickListener call
     * throws.
     */
    private void setEventLiseners() {
        // The view with id relativeLayout acts as a close target. A tap on it that no child view
        // handles itself closes the screen. Children with their own click or touch handling, such
        // as the scrolling TextView or the WebView, take their taps first, so those do not close
        // the screen.
        findViewById(R.id.relativeLayout).setOnClickListener(new View.OnClickListener() {
            // The callback gets the tapped view but ignores it, because both targets lead to the
            // same action.
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed, not finish, so a tap here and the hardware back key
                // behave the same way, including any later override of that method.
                onBackPressed();
            }
        });
        // The image button is a second, explicit close target with the same effect as the
        // container above; it needs no state of its own.
        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same exit as the container listener, so both targets stay in step if
                // onBackPressed is ever overridden in this class.
                onBackPressed();
            }
        });
    }

    /**
     * Replaces whatever tv shows with one fixed block of text. It touches no other state and may
     * be called again at any time after tv is found; each call sets the same text. The text is
     * plain, not HTML, so its layout relies only on the line breaks and tabs inside it.
     */
    private void setPPdata() {
        // The literal is one long string joined with +, and its structure comes only from embedded
        // "\n" line breaks and "\t" tabs, which the TextView shows as breaks and tab stops. No
        // markup is parsed, so any change to spacing or numbering must be made inside the literal.
        // Because it is a literal rather than a langvalues entry, this text is the same under
        // every language setting, unlike the title set in onCreate. It contains typographic quote
        // characters, so the source must be compiled with an encoding that keeps them, such as
        // UTF-8.
        tv.setText("This End User License Agreement & Terms of Use (together “Terms of Use”) govern your use of the Acare Medical Game 1.0 mobile application (the “App”). Please read these Terms of Use carefully before you register for  acare medical game and start to use the App, as this document is a legal agreement between you and Acme Holdings AG and its affiliates and subsidiaries (together, “Acme,” “us,” or “we”).  Acme is located at Examplestrasse 1, 1000 Exampletown, Switzerland.  Acme is not a common carrier or public utility.\n" +
                "THE INFORMATION THAT YOU RECEIVE VIA THE APP IS NOT INTENDED TO BE, NOR SHOULD IT BE REGARDED AS COMPRISING MEDICAL ADVICE OF ANY NATURE.  \n" +
                "THE APP IS NOT INTENDED FOR THE DIAGNOSIS OF ANY MEDICAL CONDITIONS. USERS SHOULD BE AWARE THAT THE APP IS MERELY AN INFORMATION SERVICE AND IS NOT INTENDED AS A SUBSTITUTE FOR THE ADVICE YOU AS A HEALTH CARE PROFESSIONAL PROVIDE TO YOUR PATIENTS.\n" +
                "BY INSTALLING, ACCESSING, OR CHECKING THE BOX “I AGREE WITH THESE TERMS OF USE”, YOU INDICATE THAT YOU INTEND YOUR ACT TO SERVE AS: (A) YOUR ACKNOWLEDGEMENT, ACCEPTANCE AND CONSENT OF THESE TERMS OF USE; AND (B) YOUR SIGNATURE TO THESE TERMS OF USE IS TO HAVE THE SAME FORCE AND EFFECT AS THE USE OF A MANUAL SIGNATURE.\n" +
                "IF YOU DO NOT ACCEPT ALL TERMS OF THESE TERMS OF USE, DO NOT USE THE APP.\n" +
                "1. \t\n" +
                "\n" +
                "GENERAL\n" +
                "\n" +
                "1.1\tThe App is designed as an e-learning tool for medical physicians and aims to enhance their skills and knowledge. The app provides gamified interactive medical and clinical educational content with the ability to earn points by actively participating in the various e-learning activities. The number of points awarded per activity is decided by Acme in its sole discretion. Points have no cash value, and may not be sold or transferred. Recognition of achievement of points amongst users of the App shall be displayed in the App and as part of a leader board. On a monthly basis, the top three (3) points earners may be eligible to be receive a notification/reward of medical education literature/textbook as a recognition of status as a top three (3) points earner for that monthly period and up to a maximum of three (3) rewards per calendar year per participant, if applicable. Points and the leader board shall be reset and/or revised at the end of each points earning cycle (on the first day of each calendar month) and at the discretion of Acme. \n" +
                "1.2\tThe App is not a medical device.  The App, and the content and information available through it, should not be used as a basis for any diagnosis, monitoring, management, or treatment of any medical condition. The information provided in the App is provided by Acme for general information purposes only and does not provide complete medical information. It is not intended to, and does not provide medical advice of any nature, nor a means for users to self-diagnose any medical condition. Nothing contained in the App is intended to replace a physician-patient relationship, or to be a substitute for medical advice.  Never disregard professional advice based on the information contained in the App.  The App does not offer personalized medical diagnosis or patient-specific treatment advice. You further acknowledge that the App, Content, and Acme customer service contacts are not intended for use in an emergency response situation and are not suitable for use in such situations where failure, delay, inaccuracies, or errors in the App or Content available through the App could lead to death or personal injury. The App, Content, and Acme customer service contacts cannot be considered a lifesaving solution, and they are not a substitute for emergency services. All life threatening and emergency situations should be directed to the appropriate emergency response services in your area. You may not post health or similarly sensitive personal information to the App.  \n" +
                "1.3 \tNothing contained in the App is or is intended to be of a promotional nature. You should not construe anything on the App as a promotion or advertisement for any product or for the use of any product.\n" +
                "1.4\tNo part of the App is directed to persons under the age of 18. By using the App, you represent and warrant you are at least 18 years of age.\n" +
                "1.5\tThese Terms of Use govern any updates Acme provides to you that replace or supplement the App, unless a separate license or revised Terms of Use accompanies the upgrade, in which case the terms of that license or revised Terms of Use will govern.\n" +
                "1.6\tYou hereby give your consent that we may send you email at the email address you provided to us for customer service-related purposes and in connection with providing communications that are features of the App (e.g., information on new products or features) unless you opt out of receiving such communications by unsubscribing in any emails sent to you. We may also send you push notifications to your device for those same purposes through the App itself.\n" +
                "1.7\tWe may communicate with you electronically regarding security, privacy, and administrative issues relating to your use of the App. If we learn of a security system’s breach, we may attempt to notify you electronically by posting a notice on the App or sending an email to you, if we have your email address. You may have a legal right to receive this notice in writing. To receive free written notice of a security breach (or to withdraw your consent from receiving electronic notice), please write to us at support@app.example. \n" +
                "2. \t\n" +
                "\n" +
                "ACARE MEDICAL GAME ACCOUNT\n" +
                "\n" +
                "2.1\tYou acknowledge and agree that the App is designed and intended for professional use on an individual basis and you should not share your acare medical game account and/or password details with another individual. You are responsible for maintaining the confidentiality and security of your acare medical game account and for all activities that occur on or through it.  You agree to immediately notify Acme if you become aware of a security incident or breach affecting your acare medical game account, including where you believe your password may have been compromised.  Acme is not responsible for any lost, stolen or compromised passwords or for any activity on your acare medical game account from unauthorised users or for any losses arising out of or in connection with the unauthorised use of your acare medical game account where caused by you.  \n" +
                "2.2\tProvision of an acare medical game account to you is subject to your agreement to and continued compliance with all the terms and conditions of these Terms of Use.  You will be responsible for obtaining and maintaining any internet connections, computing equipment, and supplies necessary for you to receive, access, and use the App.  You agree to only use the App as expressly permitted herein.  Acme and its suppliers own all rights, titles, and interests in and to the App.  \n" +
                "2.3\tTo use the App you must enter some of your personal information, including your email address and password, to create your acare medical game account.  You agree to provide accurate and complete information when you register with, and as you use, the App, and you agree to keep your acare medical game account information accurate, current, and complete.  \n" +
                "2.4\tThe App is made available to you by Acme free of charge for use on your smartphone, or other mobile device (each, a, “Device”). However, you may be charged standard rates or fees by wireless or telephone carriers (your “Carrier”) or other third parties that are not connected to Acme for the download and use of the App. All third-party fees, such as data usage fees charged by your Carrier, and compliance with any applicable third-party terms (such as your Carrier’s terms of service) are your responsibility. You acknowledge that your information will be transmitted over an insecure public computer network and that Acme is not liable for any loss of information transmitted in this manner.\n" +
                "2.5\tYour use of the App is subject to you having read and, understood and agreed to our Privacy Policy, which is available at acare medical game Privacy Policy (the “privacy policy”) and is hereby incorporated by reference into these Terms of Use.  You acknowledge and consent that Acme will disclose information regarding the use of the App including personal information pertaining to you in accordance with the privacy policy, including when required by law or based on a good faith belief that such action is necessary to investigate or protect against harmful activities to Acme, people, or property (including the App).\n" +
                "3.\t\n" +
                "\n" +
                "PERMITTED USES OF THE APP\n" +
                "\n" +
                "3.1\tThe App is licensed, not sold, to you. Subject to these Terms of Use you may use the App, any material, products or programs, text, data, images, audios, or videos included in the App (“Content”), and download, display, print, and/or otherwise use (such activities, “Use”) the Content, solely for your own and your Organization’s personal, non-commercial use, provided that you accept and comply with these Terms of Use and reproduce all copyright or other proprietary rights notices applicable to any Content that you Use . This is the only license or right that you receive with respect to the App and Content and such license and right is revocable by us and non-transferable to others.  The App and all rights therein are and shall remain Acme’s property or the property of Acme’s licensors.\n" +
                "3.2\tYou must not use or otherwise export or re-export the App or any information provided in the App except as authorized by United States law. In particular, but without limitation, the App or any information provided in the App may not be exported or re-exported (a) into (or to a national or resident of) any U.S. embargoed countries (include, but are not limited to Cuba, Iran, North Korea, Crimea Region, and Syria), (b) to parties identified by the U.S. government as terrorist-supporting, or otherwise prohibited from participating in export transactions by any U.S. government agency (including the U.S. Department of the Treasury's listing of “Specially Designated Nationals and Blocked Persons” and the U.S. Commerce Department's Denied Person's List and Entity List); and (c) to any party engaged in or supporting terrorism or the design, development, production, stockpiling or use of nuclear, chemical or biological weapons or missiles. By using the App, you represent and warrant that you are not located in, under control of, or a national or resident of any such country or on any such list.\n" +
                "4.\t\n" +
                "\n" +
                "CONDITIONS OF USE\n" +
                "\n" +
                "4.1\tWhen you Use the App and the Content, you are solely responsible for: \n" +
                "a)\tensuring that you are using the latest available version of the App;\n" +
                "b)\tensuring that all operating systems and security software for the Device are the most up-to-date versions available;\n" +
                "c)\tany damage to your Device, and any loss or corruption of information that you store in the Device that results from the Use of the App or Content or the interaction of the App or Content with other Apps or programs that you may download or use;\n" +
                "d)\tmaintaining the security and confidentiality of any personal identification numbers, account information, passwords, and the like related to your Use of the App or Content;\n" +
                "e)\tmaintaining the physical security of your Device; and \n" +
                "f)\tmaintaining the security and confidentiality of Personal Information that you store on your Device.  “Personal Information” is information that alone or in combination with other information, such as your name, birth date, e-mail address, mailing address, or telephone number, identifies you or can be used to identify you or your personal characteristics, such as your name, or contact information that is collected and/or transmitted by the App.\n" +
                "5.\t\n" +
                "\n" +
                "PROHIBITED USES OF THE APP\n" +
                "\n" +
                "5.1\tWhen you Use the App and the Content, you are not permitted to:\n" +
                "a)\treproduce, duplicate, copy, modify, edit, improve, sell, resell, reverse engineer, change, exploit, or otherwise interfere with the operation of the App, its Content, its software, or any portion of any of the foregoing in any way;\n" +
                "b)\tUse the App or its Content for any commercial purpose or for any purpose in violation of local, state, national, or international laws;\n" +
                "c)\treverse engineer, decompile, disassemble, decode, modify, or create derivative works of the App, any App updates or any part of the App or updates;\n" +
                "d)\tattempt to disable or circumvent any security or other technological measure designed to protect the App or any Content;\n" +
                "e)\tremove, obscure, or alter any copyright or other proprietary notations from the App or part of the App;\n" +
                "f)\tengage in systematic or manual copying or scraping and widespread distribution of Content to the public; or\n" +
                "g)\tviolate these Terms of Use.\n" +
                "5.2\tIf you Use the App and the Content in any way prohibited by these Terms of Use, Acme shall be entitled to take all reasonable steps to protect the App, which may include suspension of your access to the App and termination of your acare medical game account. \n" +
                "6. \t\n" +
                "\n" +
                "ACME’S TRADEMARKS / PROPRIETARY RIGHTS\n" +
                "\n" +
                "6.1\tFor the purposes of this agreement, \"Intellectual Property Rights\" means any copyright, patent, trade secret, trade dress, trademark, goodwill, rights in get-up, media, materials, designs, technology, artwork, graphics, icons, computer software (including source code), databases, and similar or equivalent rights or forms of protection which subsist or will subsist, now or in the future, in any media now known or hereinafter invented, in any part of the world.\n" +
                "6.2\tYou should assume that everything you see or read on the App is copyrighted or licensed by Acme unless otherwise noted and may not be used without the written permission of Acme.\n" +
                "6.3\tUnless otherwise noted, you should also assume that any logos, company names, or trade names appearing on the App, whether or not appearing in large print or with the trademark symbol are trademarks of Acme. The App may also contain or reference patents, proprietary information, technologies, products, processes, or other proprietary rights of Acme and/or other parties. No license to or right, express or implied, in any such trademarks, patents, trade secrets, technologies, products, processes, and other proprietary rights of Acme and/or other parties is granted to or conferred upon you. \n" +
                "6.4\tFor the avoidance of doubt, Acme retains all rights to the App and Content that are not specifically/expressly granted to you in these Terms of Use. Acme does not transfer to you any title to or any proprietary or Intellectual Property Rights in or to the App or Content, any updates or derivative works or any copyrights, patent rights, or trademarks embodied or used in connection with the App or the Content.  Except for the limited licenses expressly granted to you under these Terms of Use, no other rights, licenses, or immunities are granted. There are no implied licenses under these Terms of Use.\n" +
                "7. \t\n" +
                "\n" +
                "LICENSE TO ACME\n" +
                "\n" +
                "7.1\tThe App may allow you and other users to upload, transmit, or submit (collectively, “post”) Content through the App (“User Content“).  By posting your personal information or other User Content to Acme you grant Acme a worldwide, royalty-free, transferable, fully sublicensable, non-exclusive license to use, distribute, reproduce, modify, adapt, publish, translate, communicate, publicly perform, publicly display, create derivative works (such as those resulting from adaptations or other changes so that the data works better with the App) such User Content for the purpose of providing you with the App and Acme’s products and services.  As described more fully in its privacy policy available at acare medical game Privacy Policy, Acme may create, access, retain, use, and disclose to third-party researchers, aggregated, anonymised, de-identified (or pseudonymised to the extent permitted by your law) data derived from the App for the purposes of research, to evaluate how the App is provided, to evaluate its use, and its various components and equipment, to evaluate performance or impact on users, or for product development. You agree that the license herein permits Acme to take any such actions.\n" +
                "7.2\tTo the extent permitted by applicable law, by posting User Content to or through the App you waive any and all rights of privacy, publicity, or any other rights of a similar nature in connection with the User Content, or any portion thereof. To the extent any moral rights are not transferable or assignable, you hereby waive and agree never to assert any and all moral rights, or to support, maintain or permit any action based on any moral rights that you may have in or with respect to any User Content you post to or through the App. Subject to Sections 11.1 through 11.7, you expressly release Acme and Acme’s agents, partners, licensees, successors, and assigns from any and all claims, demands, liabilities, or causes of action, whether now known or unknown, for defamation, copyright infringement, violation of moral rights, and invasion of the rights to privacy, publicity, or personality or any similar matter, or based upon or relating to your posting of User Content as authorized in these Terms of Use.\n" +
                "7.3\tYou are solely responsible for the User Content you post to the App and the consequences of posting it. By posting User Content, you represent, warrant, and covenant that: (i) you are the creator and owner of the User Content, or otherwise have sufficient rights and authority to grant the rights granted herein; (ii) the User Content does not and will not (A) infringe, violate, or misappropriate any third-party right, including any copyright, trademark, patent, trade secret, moral right, privacy right, right of publicity, or any other intellectual property or proprietary right; (B) slander, defame, or libel any other person, (C) be inaccurate, unlawful, harmful, threatening, abusive, harassing, vulgar, offensive, obscene, pornographic, objectionable, hateful, or promotive of discrimination, bigotry, racism, or hatred, as determined by Acme in its sole discretion; (iii) the User Content does not contain any viruses, adware, spyware, worms, or other harmful or malicious code; or (iv) unless you have received prior written authorization, the User Content specifically does not contain any confidential information of any third party. We reserve all rights and remedies against any users who breach these representations and warranties.\n" +
                "7.4\tWe are under no obligation to monitor, edit, or control User Content that you or other users post to the App, and will not be in any way responsible or liable for such User Content or failure to review or act upon such User Content. Acme may, however, at any time and without prior notice, screen, remove, edit, or block any User Content posted by you or others that in our sole judgment violates these Terms of Use or is otherwise objectionable.\n" +
                "8.\tIntellectual Property Policy\n" +
                "8.1\tAcme respects the intellectual property of others and takes the protection of copyrights and all other intellectual property very seriously, and we ask our users to do the same. Infringing activity will not be tolerated on or through the App.\n" +
                "8.2\tAcme’s intellectual property policy is to (a) remove material that Acme believes in good faith, upon notice from an intellectual property owner or their agent, is infringing the intellectual property of a third party by being made available through the App, and (b) remove any User Content posted to the App by users who are “repeat infringers.” Acme considers a “repeat infringer” to be any user that has uploaded User Content to the App and for whom Acme has received more than two takedown notices compliant with the provisions of 17 U.S.C. § 512(c) with respect to their User Content. Acme has discretion, however, to terminate the account of any user after receipt of a single notification of claimed infringement or upon Acme’s own determination.\n" +
                "9. \t\n" +
                "\n" +
                "FEEDBACK\n" +
                "\n" +
                "9.1\tAny data, comments or materials that you supply via the App or provide to Acme in order to receive support, including feedback data, such as questions, comments suggestions, or the like (“Feedback”), shall be deemed to be non-confidential and non-proprietary.  Acme shall have no obligation of any kind with respect to such Feedback and shall be free to reproduce, use, disclose, exhibit, display, transfer, create derivative works, and distribute the Feedback to others in perpetuity without limitation, except for health information and personal information which might be included in the Feedback.  Furthermore, Acme shall be free to use any idea, concepts, know-how, or techniques contained in such Feedback for any purpose whatsoever, including developing, manufacturing, and marketing products incorporating such Feedback, provided that, where required by law, we reach an agreement on our use and appropriate compensation with you prior to any such use.  You shall not exercise moral rights such as right of paternity, right of publication, or right of integrity of the Feedback.\n" +
                "10. \t\n" +
                "\n" +
                "DISCLAIMER OF WARRANTIES; NO RELIANCE ON THE CONTENT\n" +
                "\n" +
                "10.1\tTO THE MAXIMUM EXTENT PERMITTED BY APPLICABLE LAW, ACME AND ITS THIRD-PARTY PROVIDERS AND LICENSORS PROVIDE THE APP AND THE CONTENT (INCLUDING USER CONTENT) ON AN \"AS IS\" AND \"AS AVAILABLE\" BASIS AND PROVIDE NO WARRANTIES, REPRESENTATIONS, OR GUARANTEES THAT ARE NOT SET OUT IN THESE TERMS OF USE ABOUT WHETHER THE APP OR THE CONTENT IS ACCURATE, COMPLETE, UP-TO-DATE FOR ITS POSSIBLE USES, ERROR-FREE, PROVIDES  UNINTERRUPTED ACCESSIBILITY OR USABILITY, INCLUDING IN RELATION TO ANY OF THE FUNCTIONS OR CONTENT CONTAINED THEREIN. TO THE MAXIMUM EXTENT PERMITTED BY APPLICABLE LAW, ACME AND ITS THIRD-PARTY PROVIDERS AND LICENSORS FURTHER EXPRESSLY DISCLAIM ANY WARRANTIES AND CONDITIONS, WHETHER EXPRESS, IMPLIED, OR STATUTORY, INCLUDING BUT NOT LIMITED TO WARRANTIES REGARDING THE MERCHANTABILITY, FITNESS FOR A PARTICULAR PURPOSE, DELIVERY, HIDDEN DEFECTS, RELIABILITY, TIMELINESS, ACCURACY, COMPLETENESS, AVAILABILITY, TITLE, NON-INFRINGEMENT, AND/OR PERFORMANCE OF THE APP OR CONTENT, OR ITS POSSIBLE USES, OR THAT THE APP WILL BE FREE OF VIRUSES OR OTHER HARMFUL COMPONENTS OR WILL BE COMPATIBLE WITH YOUR DEVICE OR ITS OPERATING SYSTEM. ACME DOES NOT WARRANT AGAINST INTERFERENCE WITH YOUR ENJOYMENT OF THE APP, THAT THE FUNCTIONS CONTAINED IN OR SERVICES PERFORMED OR PROVIDED BY ACME OR THE APP WILL MEET YOUR REQUIREMENTS, THAT THE OPERATION OF THE APP WILL BE UNINTERRUPTED OR ERROR-FREE AND NOT INTERFERE WITH YOUR USE OR ENJOYMENT OF ANY OTHER PRODUCTS, GOODS, OR SERVICES, INCLUDING APPLICATIONS ON ANY MOBILE DEVICE ON WHICH YOU HAVE INSTALLED THE APP, OR THAT DEFECTS IN THE APP WILL BE CORRECTED. NO ORAL OR WRITTEN INFORMATION OR ADVICE OR CONTENT GIVEN BY ACME OR AN ACME AUTHORIZED REPRESENTATIVE SHALL CREATE A WARRANTY. YOU ACKNOWLEDGE AND WARRANT THAT YOU (OR YOUR LEGAL REPRESENTATIVE) HAVE GIVEN A VALID, VOLUNTARY, INFORMED, AND LEGALLY EFFECTIVE CONSENT IN YOUR JURISDICTION TO THE ACCEPTANCE OF THESE TERMS OF USE AND THAT YOUR USE OF THE APP IS AT YOUR SOLE RISK.  TO THE MAXIMUM EXTENT PERMITTED BY APPLICABLE LAW, ACME DOES NOT WARRANT THE SECURITY OR CONFIDENTIALITY OF ANY DATA STORED ON OR TRANSMITTED FROM THE DEVICE. \n" +
                "10.2\tSome jurisdictions do not allow the exclusion or limitations of implied warranties, and therefore the above exclusions may not apply to you. You may also have other rights that vary from jurisdiction to jurisdiction and any statutory warranty rights remain unaffected by the provisions set out in this Section 10.\n" +
                "\n" +
                "11. \t\n" +
                "\n" +
                "LIMITATION OF LIABILITY\n" +
                "\n" +
                "11.1\tSUBJECT TO SECTIONS 11.2 THROUGH 11.7, NOTWITHSTANDING ANY LOSSES THAT YOU MAY INCUR (EVEN IF ANY SUCH LOSS WAS FORESEEABLE OR CONTEMPLATED BY THE PARTIES), THE ENTIRE LIABILITY OF ACME AND ANY OF ITS THIRD-PARTY PROVIDERS AND LICENSORS UNDER ANY PROVISION OF THESE TERMS OF USE AND YOUR EXCLUSIVE REMEDIES SHALL BE LIMITED TO THE FIXING, REPAIRING, OR OTHERWISE RECTIFYING ANY FAULTS WITHIN THE APP AND YOU MAY STOP USING THE APP.  SUBJECT TO SECTIONS 11.2 THROUGH 11.7, TO THE MAXIMUM EXTENT PERMITTED BY APPLICABLE LAW AND UNLESS OTHERWISE PROVIDED HEREIN, IN NO EVENT SHALL ACME OR ITS THIRD-PARTY PROVIDERS OR LICENSORS BE LIABLE FOR MONETARY DAMAGES, INCLUDING ANY SPECIAL, INCIDENTAL, INDIRECT, PUNITIVE, OR CONSEQUENTIAL DAMAGES WHATSOEVER (INCLUDING, BUT NOT LIMITED TO, DAMAGES FOR LOSS OF PROFITS, FOR LOSS OF DATA OR OTHER INFORMATION, FOR BUSINESS INTERRUPTION, FOR PERSONAL INJURY, FOR LOSS OF PRIVACY, OR FOR OTHER COMMERCIAL DAMAGES OR LOSSES ARISING OUT OF OR IN ANY WAY RELATED TO THE USE OF OR INABILITY TO USE THE APP, THIRD-PARTY SOFTWARE, AND/OR THIRD-PARTY HARDWARE USED OR THAT MAY BE USED WITH THE APP, FOR LOSS FROM ANY VIRUSES OR OTHER TECHNOLOGICALLY HARMFUL MATERIAL THAT MAY INFECT YOUR DEVICE DUE TO YOU DOWNLOADING ANY MOBILE APP/MATERIAL/WEBSITE LINKED TO THE APP, OR OTHERWISE IN CONNECTION WITH ANY PROVISION OF THESE TERMS OF USE), EVEN IF ACME OR ANY THIRD-PARTY PROVIDER OR LICENSOR HAS BEEN ADVISED OF THE POSSIBILITY OF SUCH DAMAGES AND EVEN IF THE REMEDY FAILS OF ITS ESSENTIAL PURPOSE. ACME SHALL NOT PROVIDE YOU WITH AN INTERNET CONNECTION OR WITH ANY HARDWARE AND SOFTWARE REQUIRED TO CONNECT TO THE INTERNET, AND ACME SHALL NOT BE LIABLE FOR THE QUALITY OF YOUR INTERNET CONNECTION OR THE QUALITY OF THE HARDWARE AND SOFTWARE THAT YOU USE TO ACCESS THE INTERNET. ACME SHALL NOT BE LIABLE FOR ANY MALFUNCTION OR OTHER PROBLEMS IN TELEPHONE NETWORKS OR SERVICES, COMPUTER SYSTEMS, SERVERS, PROVIDERS, COMPUTER HARDWARE, SOFTWARE, OR TELECOM EQUIPMENT, OR FOR ANY MALFUNCTION IN THE OPERATION OF E-MAIL SERVICES AND SCRIPTS, HOWSOEVER CAUSED. \n" +
                "11.2\tSOME JURISDICTIONS PROHIBIT OR LIMIT THE EXCLUSION OR LIMITATION OF LIABILITY FOR INCIDENTAL OR CONSEQUENTIAL DAMAGES, SO SOME OR ALL OF THE ABOVE LIMITATIONS OR EXCLUSIONS MAY NOT APPLY TO YOU.  ONLY THOSE EXCLUSIONS OR LIMITATIONS THAT ARE LAWFUL IN YOUR JURISDICTION WILL APPLY TO YOU AND, IN SUCH INSTANCES, ACME’S LIABILITY WILL BE LIMITED TO THE MAXIMUM EXTENT PERMITTED BY LAW.  IN SUCH CASES, ACME WILL BE LIABLE FOR ANY CULPABLE BREACH OF MATERIAL CONTRACTUAL OBLIGATIONS (CARDINAL OBLIGATIONS).  CARDINAL OBLIGATIONS ARE CONTRACTUAL OBLIGATIONS THAT MUST BE FULFILLED TO PERMIT PROPER EXECUTION OF THIS AGREEMENT AND TERMS OF USE AND MAY REGULARLY BE RELIED UPON BY YOU.  ACME’S LIABILITY WILL OTHERWISE BE LIMITED TO GROSS NEGLIGENCE AND WILLFUL MISCONDUCT.  IN THE EVENT OF ANY LIABILITY ON THE PART OF ACME DUE A SLIGHTLY NEGLIGENT BREACH OF CARDINAL OBLIGATIONS OR SLIGHT MISCONDUCT ON THE PART OF SIMPLE VICARIOUS AGENTS, ACME’S LIABILITY WILL BE LIMITED TO TYPICALLY FORESEEABLE DAMAGES.  THIS WILL NOT AFFECT ANY MANDATORY STATUTORY LIABILITY.\n" +
                "11.3\tIF YOU LIVE IN THE EUROPEAN ECONOMIC AREA, REFERENCES TO \"SPECIAL, INCIDENTAL, INDIRECT, PUNITIVE, OR CONSEQUENTIAL DAMAGES\" SHALL MEAN ANY LOSSES WHICH (i) WERE NOT REASONABLY FORESEEABLE BY BOTH PARTIES; (ii) WERE KNOWN TO YOU BUT NOT TO US; AND/OR (iii) WERE REASONABLY FORESEEABLE BY BOTH PARTIES BUT COULD HAVE BEEN PREVENTED BY YOU SUCH AS, FOR EXAMPLE (BUT WITHOUT LIMITATION), LOSSES CAUSED BY VIRUSES, MALWARE OR OTHER MALICIOUS PROGRAMS, OR LOSS OF OR DAMAGE TO YOUR DATA. \n" +
                "11.4\tSOME JURISDICTIONS DO NOT ALLOW THE LIMITATION OF LIABILITY FOR DEATH AND PERSONAL INJURY IN SOME SITUATIONS, SO SUCH LIMITATIONS AND EXCLUSIONS IN SECTION 11.1 MAY NOT APPLY TO YOU.  Nothing in these Terms of Use affects or limits our liability for death or personal injury arising from our negligence, intentional or gross negligence, or fraudulent misrepresentation or misrepresentation as to a fundamental matter, nor any other liability which cannot be excluded or limited under applicable law. For any death or personal injury losses and harm not waived by you under Section 11.1, we will be responsible only for losses and harm which are a reasonably foreseeable consequence of our negligence, intentional or gross negligence, or misrepresentations. Losses and harm are foreseeable only where they could be contemplated by you and us at the time of you agreeing to these terms and conditions.\n" +
                "11.5\tIf the laws in your country state that there is a guarantee in relation to our App, and Acme’s liability for failing to comply with that guarantee cannot be excluded but may be limited, Acme’s liability for such failure is limited exclusively to repairing the App and you may discontinue using the App.\n" +
                "11.6 \tSubject to Section 11.7 below and unless otherwise specified in these Terms, we do not give any warranty, express or implied, in relation to the App and you acknowledge that your only right with respect to any problems or dissatisfaction with the App is to request that we fix the problem or discontinue your use of the App.\n" +
                "11.7 \tAny additional statutory or legal rights which you may have remain unaffected by the provisions set out in this Section 11.\n" +
                "12.\t\n" +
                "\n" +
                "INDEMNITY\n" +
                "\n" +
                "12.1\tTo the maximum extent permitted by applicable law, you will indemnify and hold Acme, and its officers, directors, employees, representatives, agents, successors, and assigns (the “Acme Parties”) harmless from and against any claims, costs, liabilities, damages, losses, and expenses of any sort, including, without limitation, reasonable legal and accounting fees, , whether direct, indirect, special, consequential, or otherwise, whether arising in tort (including active, passive, or imputed negligence), contract, warranty, strict liability, reliance, or under any other theory, in each case arising out of or in any way connected to (a) your access, use, or misuse of the App or Content (including User Content), or (b) your violation of these Terms of Use, including any personal injury, property damage, or death. Acme will use reasonable efforts to notify you of any claim, action or proceeding for which it seeks an indemnification from you upon becoming aware of it, but if Acme is unable to communicate with you in a timely manner because of an inactive email address for you, then your indemnification obligation will continue notwithstanding Acme’s inability to contact you in a timely manner. Acme will, at your expense, have sole control over any defense against any claim for which you are obligated to indemnify Acme pursuant to this Section 12; provided, however, that you will at all times have the option to participate in any matter or litigation, including, but not limited to, participation through counsel of your own selection, if desired, at your own expense.\n" +
                "13.\t\n" +
                "\n" +
                "DISPUTE RESOLUTION\n" +
                "\n" +
                "13.1\tIf a dispute arises between you and Acme, our goal is to learn about and address your concerns and, if we are unable to do so to your satisfaction, to provide you with a neutral and cost effective means of resolving the dispute quickly.  If you have a dispute, please contact us at support@app.example. \n" +
                "13.2\tNo Class Actions. YOU AND ACME MAY BRING CLAIMS AGAINST THE OTHER ONLY IN YOUR OR ITS INDIVIDUAL CAPACITY AND NOT AS A PLAINTIFF, CLASS MEMBER, OR PRIVATE ATTORNEY GENERAL IN ANY PURPORTED CLASS OR REPRESENTATIVE PROCEEDING. FURTHER, AN ARBITRATOR OR COURT MAY NOT CONSOLIDATE PROCEEDINGS OF MORE THAN ONE PERSON’S CLAIMS, AND MAY NOT OTHERWISE PRESIDE OVER ANY FORM OF A REPRESENTATIVE OR CLASS PROCEEDING.\n" +
                "13.3\tNo Jury Trial. YOU UNDERSTAND AND AGREE THAT, BY ENTERING INTO THESE TERMS, YOU AND ACME ARE EACH WAIVING THE RIGHT TO A TRIAL BY JURY, TO THE FULLEST EXTENT PERMITTED UNDER APPLICABLE LAW.\n" +
                "13.4\tTiming of Claims. Notwithstanding any other rights you or Acme may have under law or equity, any cause of action arising out of or related to these Terms of Use or the App, excluding a claim for indemnification, must commence within one year after the cause of action accrues. Otherwise, the cause of action is permanently barred.\n" +
                "13.5\tArbitration.  Any dispute arising out of or in connection with these Terms of Use, including any question regarding its existence, validity, or termination, shall be referred to and finally resolved by binding arbitration under the London Court of International Arbitration (LCIA) Rules, which Rules are deemed to be incorporated by reference into this clause. The number of arbitrators shall be one. The language to be used in the arbitral proceedings shall be English.\n" +
                "14. \t\n" +
                "\n" +
                "LINKS TO OTHER SITES FROM THE APP; THIRD-PARTY MATERIALS\n" +
                "\n" +
                "14.1 \tBecause Acme has no control over and does not endorse, adopt, approve of, or recommend any third-party, non-Acme websites or apps, or of any information, graphics, materials, products, or services referred to or contained in such non-Acme websites or apps to which the Content may be linked, you agree that your access to such other websites or Apps is at your own risk. Any links to these non-Acme websites or apps are provided for convenience only and may not remain current or be maintained. Unless otherwise stated in these Terms of Use, all ownership and intellectual property rights in and to Third-Party Materials and non-Acme websites and apps and the use of them is governed by separate third party terms between you and the third party. Subject to Sections 11.1 through 11.7, Acme accepts no liability for anything associated with third-party websites or apps, the content on any third-party apps or websites, or a third party’s privacy practices.\n" +
                "14.2\tBy using the App, you may encounter Content and data, information, applications, materials, and other content from third parties, including other users (collectively, “Third-Party Materials”) that may be offensive, indecent, or objectionable, and which may or may not be identified as having explicit language or other material. Subject to Sections 11.1 through 11.7, Acme will not have any liability to you for any Content or Third-Party Materials that may be found to be offensive, indecent, or that is inaccurate, incomplete, untimely, invalid, illegal, indecent, of poor quality, or otherwise objectionable.  \n" +
                "14.3\tThe software you download consists of a package of components which may include certain third-party software (“Third-Party Software” and together with the App, the “Package”). The Third-Party Software, if any, may be provided under separate license terms (the “Third-Party Terms”) which can be found in the documentation for the App or the applicable help, notices, about, or source files. Your use of the Third-Party Software in conjunction with the App in a manner consistent with the terms of these Terms of Use is permitted, however, you may have broader rights under the applicable Third-Party Terms, and nothing in these Terms of Use is intended to impose further restrictions on your use of the Third-Party Software.\n" +
                "15.\t\n" +
                "\n" +
                "APPLICABLE LAW; CONSEQUENCES\n" +
                "\n" +
                "15.1\tThese Terms of Use shall be governed and construed in accordance with the laws of the state of Illinois, in the United States without regard to its conflict of laws principles.  All other claims, including claims regarding consumer protection laws, unfair competition laws, and claims in negligence and tort, will be subject to the laws of the country in which you are resident.  Any legal action or proceeding related to the App shall be brought exclusively in the courts of the state of Illinois. You agree that this Terms of Use shall be fully performable in the State of Illinois, and you agree that jurisdiction and venue are proper in of the state and federal courts located in the State of Illinois, United States of America, with respect to any proceedings arising from this Terms of Use or the relationship between the parties hereto.  The parties hereby agree that the United Nations Convention of Contracts for the International Sale of Goods does not govern these Terms of Use.\n" +
                "15.2\tIf Acme becomes aware that you have violated any provision of these Terms of Use, Acme may immediately take corrective actions, including preventing you from using the App, at any moment and without notice. If Acme has been injured by your violation, Acme may, in its sole discretion, seek to recover damages from you.\n" +
                "16. \t\n" +
                "\n" +
                "REVISIONS\n" +
                "\n" +
                "16.1\tAcme may at any time update, modify, interrupt, or discontinue any or all of the functionality of the App or the Content (including these Terms of Use) and make changes, corrections and/or improvements to the App or the Content (including these Terms of Use), at any time without notice to you when we believe it is necessary or justified such as to take into account changes in the law, or changes to our business or services or the functionality of the App. Acme is not responsible for any costs, loss, or damage that you or any third party incur as the result of any modification, interruption, or discontinuance of any or all functionality of the App or the Content.\n" +
                "16.2\tUpdates to these Terms of Use will apply to your use of the App, and you should visit this page from time to time to review the current Terms of Use. By continuing to Use the App after any such changes, you unconditionally and fully understand, agree, and accept to follow and be bound by the Terms of Use as changed.  We will provide users with notice of any material changes to these Terms of Use, and you will be bound by them unless you object within thirty (30) days from the date the notice is posted or sent to you.  In the event of an objection, Acme may terminate these Terms of Use and your acare medical game account upon four weeks’ notice.  \n" +
                "17.\t\n" +
                "\n" +
                "DELETION OF YOUR ACARE MEDICAL GAME ACCOUNT\n" +
                "\n" +
                "17.1 \tYou may delete your account at any time.  Your acare medical game account and all information stored in your acare medical game account will be deleted upon receipt and processing of your delete request, except to the extent that we are obliged or permitted to retain the data for a certain period of time in accordance with applicable laws and regulations or to protect our legitimate business interests.  Please be aware that it may take up to 72 hours to process your request.  \n" +
                "17.2\tAcme may make any and all of your information collected through the App anonymous and untraceable to you, and may therefore process and dispose of the data in any manner, including but not limited to any change, alteration, or transfer of the same.  Such data will never be traceable back to you in any manner.  Acme has no responsibility for retaining/storing or backing up your acare medical game account.  \n" +
                "17.3\tYou are solely responsible for retaining/maintaining/storing and backing up (electronically and/or with hard copies) any data that you wish to preserve.  Acme is not responsible for unauthorised access to, use of or alteration of your information.  If you email, back up, take a screenshot of your account information or otherwise share any of your personal information or reports with third parties, that information may not be encrypted and Acme will have no ability to manage the privacy or security of that information.  You should take the steps that you determine are appropriate to protect the security of such information.  Unless otherwise required by law, you agree that your acare medical game account is non-transferable and that any rights to have an acare medical game account or any data stored in the App will terminate upon your death.  Upon receipt of a copy of a death certificate users acare medical game account may be terminated and all data within deleted.  Email support@app.example for further information.\n" +
                "18.\t\n" +
                "\n" +
                "TERMINATION\n" +
                "\n" +
                "18.1\tYou may terminate these Terms of Use immediately by un-installing the App and discontinuing use of it.\n" +
                "18.2\tAcme may suspend your access to the App or terminate these Terms of Use at any time if: (i) you breach any material provision of these Terms of Use; (ii) Acme  elects at its discretion to cease providing access to the App in the jurisdiction where you reside or from where you are attempting to access the App; or (iii) in other circumstances and for other reasons determined by Acme in its discretion.\n" +
                "18.3\tUpon termination of your access to the App, any and all data relating to your account may be irretrievably deleted by Acme, except to the extent that we are obliged or permitted to retain the data for a certain period of time in accordance with applicable laws and regulations or to protect our legitimate business interests.\n" +
                "19.\t\n" +
                "\n" +
                "SEVERABILITY\n" +
                "\n" +
                "19.1\tIf any of the provisions, in whole or in part, of these Terms of Use are held to be not enforceable for any reason, including without limitation illegality and invalidity, by a court or other tribunal of competent jurisdiction, then such holding shall not affect the enforceability or any other part or provision of these Terms of Use and such provisions shall be reformed, limited, eliminated to the minimum extent necessary or interpreted so as to best accomplish the objectives of the original provision to the fullest extent allowed by law so that these Terms of Use shall be otherwise remain in full force and effect.\n" +
                "20.\t\n" +
                "\n" +
                "LANGUAGE\n" +
                "\n" +
                "20.1\tIn the event of a conflict between the English version and any non-English versions of these Terms of Use, the English version shall prevail.\n" +
                "21.\t\n" +
                "\n" +
                "WAIVER\n" +
                "\n" +
                "21.1\tOur failure to act with respect to a breach of these Terms of Use by you or others does not waive Acme's right to act with respect to similar or other breaches of these Terms of Use.\n" +
                "22.\t\n" +
                "\n" +
                "SURVIVAL\n" +
                "\n" +
                "22.1\tThe following provisions of these Terms of Use will survive termination of these Terms of Use: 1, 6 - 27, as well as any liabilities that have accrued prior to termination.\n" +
                "23.\t\n" +
                "\n" +
                "THIRD-PARTY BENEFICIARIES\n" +
                "\n" +
                "There are no third-party beneficiaries to these Terms of Use, except as set forth in Section 22 (Notice Regarding Apple).\n" +
                "24.\t\n" +
                "\n" +
                "ENTIRE AGREEMENT\n" +
                "\n" +
                "24.1\tThese Terms of Use, together with the Privacy Policy and any other agreements expressly incorporated by reference herein, constitute the entire and exclusive agreement and understanding of the parties with respect to its subject matter and replaces and supersedes all prior or contemporaneous communications, representations, understandings, agreements, or undertakings, either written or oral, regarding such subject matter.  You acknowledge that no statements, representations, warranties, or covenants have been made to you or upon which you have relied that are not set forth in these Terms of Use.\n" +
                "25.\t\n" +
                "\n" +
                "SUPPORT\n" +
                "\n" +
                "25.1\tFree technical support is available by contacting us at support@app.example. Enquiries will be directed to the appropriate support teams.  \n" +
                "26.\t\n" +
                "\n" +
                "ELECTRONIC FORM\n" +
                "\n" +
                "You have the right to receive these Terms of Use in non-electronic form. You may request a non-electronic copy of these Terms of Use either before or after you electronically sign these Terms of Use. To receive a non-electronic copy of this Agreement, please contact us at support@app.example\n" +
                "27.\t\n" +
                "\n" +
                "NOTICE REGARDING APPLE \n" +
                "\n" +
                "27.1\tThese Terms of Use are between you and Acme only, not with Apple, and Apple is not responsible for the App or the Content thereof. Apple has no obligation whatsoever to furnish any maintenance and support services with respect to the App. In the event of any failure of the App to conform to any applicable warranty, then you may notify Apple and Apple will refund the purchase price for the relevant App to you; and, to the maximum extent permitted by applicable law, Apple has no other warranty obligation whatsoever with respect to the App. Apple is not responsible for addressing any claims by you or any third party relating to the App or your possession and/or use of the App, including, but not limited to: (i) product liability claims; (ii) any claim that the App fails to conform to any applicable legal or regulatory requirement; and (iii) claims arising under consumer protection or similar legislation. Apple is not responsible for the investigation, defense, settlement, and discharge of any third-party claim that the App or your possession and use of the App infringes that third party’s intellectual property rights. You will comply with any applicable third-party terms, when using the App. Apple, and Apple’s subsidiaries, are third-party beneficiaries of these Terms of Use, and upon your acceptance of these Terms of Use, Apple will have the right (and will be deemed to have accepted the right) to enforce these Terms of Use against you as a third-party beneficiary of these Terms of Use. You hereby represent and warrant that (i) you are not located in a country that is subject to a U.S. Government embargo, or that has been designated by the U.S. Government as a “terrorist supporting” country; and (ii) you are not listed on any U.S. Government list of prohibited or restricted parties. If Acme provides a translation of the English language version of these Terms of Use, then the translation is provided solely for convenience, and the English version will prevail.\n");

    }

    /**
     * An inner, non-static class, so each instance holds a reference to this activity. It
     * overrides only one navigation callback and inherits the default behaviour for everything
     * else, including page-load errors, which therefore never reach the activity.
     */
    private class HWebViewClient extends WebViewClient {
        /**
         * Called by the WebView when the shown page tries to move to a new URL, such as a tapped
         * link or a script redirect. This older String-based signature is the one overridden here.
         * On newer platform versions the WebResourceRequest variant is called instead, and its
         * default implementation forwards to this one, so the result below applies on both.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {

            // Returning false tells the WebView to load the new URL itself in this same view;
            // returning true would mean the app had handled it, and nothing would load. Because
            // every URL takes this path, links to any site, not only the terms page, open inside
            // this screen. The back key and both close targets call onBackPressed, which this
            // class does not override, so they close the screen instead of stepping back through
            // the WebView's history.
            return false;

        }
    }
}
